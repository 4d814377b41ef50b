/*
 * Returns the given default passed through FallbackStrings.withPathPrefix.
 */
package app.channel.facade;

import app.assets.unpack.FallbackStrings;

public class ChannelFacade {

  public static String getChannel(String defaultValue) {
    return FallbackStrings.withPathPrefix(defaultValue);
  }
}

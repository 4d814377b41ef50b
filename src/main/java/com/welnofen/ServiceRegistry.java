/*
 * Registers one AppServiceImpl under the AppService type, at key 0, and gives the whole table to
 * ProviderRegistry callers.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.service.AppServiceImpl;
import gamesdk.platform.core.util.registry.ProviderRegistry;
import app.log.bridge.AppService;

public final class ServiceRegistry implements ProviderRegistry {
  private static final HashMap<Class, SparseArray<Object>> providersByType = new HashMap<>();
  
  static {
    SparseArray<Object> sparseArray = new SparseArray<>();
    sparseArray.put(0, new AppServiceImpl());
    providersByType.put(AppService.class, sparseArray);
  }
  
  @Override
  public HashMap<Class, SparseArray<Object>> getProviders() {
    // Returns the shared static map itself, so any change a caller makes affects every later
    // lookup.
    return providersByType;
  }
}

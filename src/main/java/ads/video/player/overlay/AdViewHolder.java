/*
 * Carries a view with its size, margins, gravity and mode from a mutable Builder into the holder
 * that AdBaseView gives its model. The Builder takes the view at construction, fixes mode at 0 and
 * offers chained setters for size and margins. build() copies each value through the static
 * getters, so later Builder changes do not reach a holder already built. Gravity has no setter and
 * stays 0 unless its public field is assigned.
 */
package ads.video.player.overlay;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public class AdViewHolder {
    public View view;
    /**
     * Plain ints, each 0 unless set on the Builder before build().
     */
    public int mode, height, leftMargin, bottomMargin, topMargin, width, rightMargin, gravity;

    public AdViewHolder(@NonNull Builder builder) {
        mode = Builder.getMode(builder);
        height = Builder.getHeight(builder);
        leftMargin = Builder.getLeftMargin(builder);
        bottomMargin = Builder.getBottomMargin(builder);
        topMargin = Builder.getTopMargin(builder);
        width = Builder.getWidth(builder);
        rightMargin = Builder.getRightMargin(builder);
        gravity = Builder.getGravity(builder);
        // The view is shared by reference, not copied.
        view = builder.view;
    }

    public View getView() {
        return this.view;
    }

    public static final class Builder {
        /**
         * Final, and 0 from the only constructor.
         */
        public final int mode;
        public int height;
        public int rightMargin;
        public int bottomMargin;
        public int topMargin;
        public int leftMargin;
        public int width;
        public View view;
        public int gravity;

        public Builder(View view) {
            Collections.emptyMap();
            this.mode = 0;
            this.view = view;
        }

        public static int getGravity(Builder builder) {
            return builder.gravity;
        }

        public static int getRightMargin(Builder builder) {
            return builder.rightMargin;
        }

        public static int getWidth(Builder builder) {
            return builder.width;
        }

        public static int getHeight(Builder builder) {
            return builder.height;
        }

        public static View getView(Builder builder) {
            return builder.view;
        }

        public static int getMode(Builder builder) {
            return builder.mode;
        }

        public static int getBottomMargin(Builder builder) {
            return builder.bottomMargin;
        }

        public static int getTopMargin(Builder builder) {
            return builder.topMargin;
        }

        public static int getLeftMargin(Builder builder) {
            return builder.leftMargin;
        }

        @NonNull
        public final Builder setLeftMargin(int leftMargin) {
            this.leftMargin = leftMargin;
            return this;
        }

        @NonNull
        public final Builder setTopMargin(int topMargin) {
            this.topMargin = topMargin;
            return this;
        }

        @NonNull
        public final Builder setBottomMargin(int bottomMargin) {
            this.bottomMargin = bottomMargin;
            return this;
        }

        @NonNull
        public final AdViewHolder build() {
            // Each call makes a new holder from the current values, so one Builder can produce
            // several holders.
            return new AdViewHolder(this);
        }

        @NonNull
        public final Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        @NonNull
        public final Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        @NonNull
        public final Builder setRightMargin(int rightMargin) {
            this.rightMargin = rightMargin;
            return this;
        }
    }
}

// Stand-in for the FabReveal animation helper (fab.reveal.anim, not served): fades a panel in from / out to a
// floating action button, dims a backdrop view meanwhile, and reports start and end to a listener.
package fab.reveal.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FabReveal {
    private FabReveal() {
    }

    public interface Listener {
        void onStart();

        void onEnd();
    }

    public static Builder from(View fab) {
        return new Builder(fab);
    }

    public static final class Builder {
        private final View fab;
        private View dimView;
        private long duration = 250L;
        private Listener listener;

        Builder(View fab) {
            this.fab = fab;
        }

        public Builder dimView(View dimView) {
            this.dimView = dimView;
            return this;
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public void expandTo(final View target) {
            if (listener != null) listener.onStart();
            if (dimView != null) {
                dimView.setAlpha(0f);
                dimView.setVisibility(View.VISIBLE);
                dimView.animate().alpha(1f).setDuration(duration).start();
            }
            target.setAlpha(0f);
            target.setVisibility(View.VISIBLE);
            target.animate().alpha(1f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    target.animate().setListener(null);
                    if (listener != null) listener.onEnd();
                }
            }).start();
        }

        public void collapseFrom(final View target) {
            if (listener != null) listener.onStart();
            if (dimView != null) {
                dimView.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dimView.animate().setListener(null);
                        dimView.setVisibility(View.GONE);
                    }
                }).start();
            }
            target.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    target.animate().setListener(null);
                    target.setAlpha(1f);
                    if (listener != null) listener.onEnd();
                }
            }).start();
        }
    }
}

// ViewPager2 fork stand-in: pages of Fragments for prisavel.viewpager2.widget.ViewPager2; only the current page's Fragment is resumed.
package prisavel.viewpager2.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import prisavel.viewpager2.widget.ViewPager2;

/**
 * Makes each page's Fragment once, keeps it by position and resumes only the current page's
 * Fragment. Unlike AndroidX's FragmentStateAdapter, it keeps no stable item ids, saves no Fragment
 * state and never removes the Fragments of pages that scroll far off screen.
 */
public abstract class FragmentStateAdapter extends RecyclerView.Adapter<FragmentStateAdapter.FragmentViewHolder> {
    private final FragmentManager fragmentManager;
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private int current;
    private final ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            current = position;
            if (fragmentManager.isStateSaved()) return;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment f = fragments.valueAt(i);
                if (f.isAdded()) transaction.setMaxLifecycle(f, fragments.keyAt(i) == position ? Lifecycle.State.RESUMED : Lifecycle.State.STARTED);
            }
            transaction.commitNowAllowingStateLoss();
        }
    };

    public FragmentStateAdapter(@NonNull FragmentActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
    }

    public FragmentStateAdapter(@NonNull Fragment fragment) {
        fragmentManager = fragment.getChildFragmentManager();
    }

    @NonNull
    public abstract Fragment createFragment(int position);

    @NonNull
    @Override
    public FragmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setId(View.generateViewId());
        container.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
        container.setSaveEnabled(false);
        return new FragmentViewHolder(container);
    }

    @Override
    public void onBindViewHolder(@NonNull FragmentViewHolder holder, int position) {
    }

    /** Puts the page's Fragment (made once) in the page once the page is in the window. */
    @Override
    public void onViewAttachedToWindow(@NonNull FragmentViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = createFragment(position);
            fragments.put(position, fragment);
        }
        FrameLayout container = (FrameLayout) holder.itemView;
        View view = fragment.getView();
        if (fragment.isAdded()) {
            if (view != null && view.getParent() != container) {
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                container.removeAllViews();
                container.addView(view);
            }
        } else if (!fragmentManager.isStateSaved()) {
            container.removeAllViews();
            fragmentManager.beginTransaction().add(container.getId(), fragment, "f" + position)
                    .setMaxLifecycle(fragment, position == current ? Lifecycle.State.RESUMED : Lifecycle.State.STARTED)
                    .commitNow();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // AndroidX's adapter throws when its RecyclerView is not inside a ViewPager2. This stub
        // then skips registering, so Fragments stay at the lifecycle they were added with.
        if (recyclerView.getParent() instanceof ViewPager2) {
            ViewPager2 pager = (ViewPager2) recyclerView.getParent();
            current = pager.getCurrentItem();
            pager.registerOnPageChangeCallback(pageCallback);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if (recyclerView.getParent() instanceof ViewPager2) ((ViewPager2) recyclerView.getParent()).unregisterOnPageChangeCallback(pageCallback);
    }

    public static final class FragmentViewHolder extends RecyclerView.ViewHolder {
        FragmentViewHolder(@NonNull FrameLayout container) {
            super(container);
        }
    }
}

package testsupport;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.briverel.base.base.activity.AbsActivity;

import org.robolectric.Robolectric;

/** An empty screen of the app's skeleton that holds one fragment, as the main screen holds its tabs. */
public class FragmentHost extends AbsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    /** A host showing fragment, created and resumed. */
    public static FragmentHost show(Fragment fragment) {
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }
}

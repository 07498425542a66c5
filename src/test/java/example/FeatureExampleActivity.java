package example;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evdelin.appfeature.feature.InsuranceCardFragment;
import com.evdelin.appfeature.feature.ShiYeFragment;
import com.evdelin.basetools.application.BaseApplication;
import com.evdelin.basetools.component.YYcircleindicator;
import com.xyk408284z.xinyongkouzi.R;

/**
 * README example of the feature library: does a host app's part (sets BaseApplication.currentActivity)
 * and shows ShiYeFragment, or InsuranceCardFragment when the extra "feature" is "insurance", under a
 * YYcircleindicator (tap it for the next of five pages) and a LastInputEditText.
 */
public class FeatureExampleActivity extends FragmentActivity {

    public static final String EXTRA_FEATURE = "feature";
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.currentActivity = this;
        setContentView(R.layout.example_feature);

        final YYcircleindicator indicator = (YYcircleindicator) findViewById(R.id.example_indicator);
        indicator.setPageTotalCount(5);
        indicator.setCurrentPage(page);
        indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = (page + 1) % 5;
                indicator.setCurrentPage(page);
            }
        });

        if (savedInstanceState == null) {
            Fragment feature = "insurance".equals(getIntent().getStringExtra(EXTRA_FEATURE))
                    ? new InsuranceCardFragment() : new ShiYeFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.example_container, feature).commit();
        }
    }
}

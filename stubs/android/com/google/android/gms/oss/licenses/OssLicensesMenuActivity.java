/*
 * Stand-in for Google Play services' oss-licenses (play-services-oss-licenses), which the registry
 * doesn't serve: a plain activity listing the libraries the app ships, with their licences.
 */
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** Lists the open source libraries the app ships. */
public class OssLicensesMenuActivity extends Activity {
    /** The libraries the app ships (see pom.xml), with their licences */
    public static final String[] LIBRARIES = {
        "AndroidX AppCompat 1.1.0: Apache License 2.0",
        "AndroidX Preference 1.1.1: Apache License 2.0",
        "AndroidX Fragment 1.2.4: Apache License 2.0",
        "AndroidX Core 1.2.0: Apache License 2.0",
        "AndroidX Lifecycle 2.2.0: Apache License 2.0",
        "AndroidX Collection 1.1.0: Apache License 2.0",
        "AndroidX Arch Core 2.1.0: Apache License 2.0",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Open source licenses");
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LIBRARIES));
        setContentView(list);
    }
}

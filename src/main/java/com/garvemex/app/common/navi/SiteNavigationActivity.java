/*
 * Turns the site passed as mDepotInfo into the arrlat and arrlng extras of this activity's own
 * intent, then runs the parent screen unchanged.
 */
package com.garvemex.app.common.navi;

import android.os.Bundle;

import com.garvemex.app.common.city.life.activity.ShopNavigationActivity;

/**
 * Drive navigation from the user's place to a site ("mDepotInfo", a DriverDepotInfo): the shop
 * navigation screen, given the site as its destination. The start ("startDepotInfo") is the
 * user's located place, which that screen starts from.
 */
public class SiteNavigationActivity extends ShopNavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DriverDepotInfo site = (DriverDepotInfo) getIntent().getSerializableExtra("mDepotInfo");
        // Written before super.onCreate so the parent already sees them in the intent. With no
        // site, the intent stays as it came; non-numeric depot coordinates make parseDouble throw.
        if (site != null) {
            getIntent().putExtra("arrlat", Double.parseDouble(site.getDepotLat()));
            getIntent().putExtra("arrlng", Double.parseDouble(site.getDepotLong()));
        }
        super.onCreate(savedInstanceState);
    }
}

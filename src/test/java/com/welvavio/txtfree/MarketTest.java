/*
 * Checks the rate prompt and the market lookups and openings on Robolectric's package manager.
 * Fake packages are installed, the manufacturer is set, and each test then reads the intents that
 * were started.
 */
package com.welvavio.txtfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    private static final String VENDING = "com.android.vending";
    private static final String QQ = "com.tencent.android.qqdownloader";
    private static final String XIAOMI = "com.xiaomi.market";
    private static final String BBK = "com.bbk.appstore";

    /**
     * Robolectric gives each test a fresh application, so preferences and installed packages start
     * empty.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Installs a package, with an activity answering the app-market intent when market is set. */
    private void install(String packageName, boolean market) {
        // A market package gets an activity with a MAIN and CATEGORY_APP_MARKET filter, the kind
        // of activity the market lookups look for. Without it, the package is only installed.
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        packages.installPackage(info);
        if (market) {
            ComponentName component = new ComponentName(packageName, packageName + ".Market");
            packages.addActivityIfNotPresent(component);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_APP_MARKET);
            packages.addIntentFilterForActivity(component, filter);
        }
    }

    /** The market that the last call opened to packageName's page; null when the system chooses. */
    private String openedMarket(String packageName) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + packageName, intent.getDataString());
        return intent.getPackage();
    }

    @Test
    public void ratePromptAsksUntilTheUserRates() {
        // The market here has no market filter, yet the test expects Rate to open it.
        install(QQ, false);
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof MarketScoresDialog && prompt.isShowing());
        prompt.findViewById(R.id.later).performClick();
        assertFalse(prompt.isShowing());
        // Later only dismisses, so no activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Nothing was recorded, so a second start shows the prompt again.
        Robolectric.buildActivity(MainActivity.class).setup();
        prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.rate).performClick();
        assertEquals(QQ, openedMarket(app.getPackageName()));
        assertFalse(prompt.isShowing());

        // Rating was recorded, so a third start shows no new prompt, and only the two earlier ones
        // were ever shown.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void marketLookUps() {
        install(QQ, true);
        install(VENDING, true);
        // This package has no market filter, so none of the lookups below should list it.
        install("com.example.reader", false);

        List<String> names = MarketUtils.getMarketPackageNames(app);
        Collections.sort(names);
        assertEquals(Arrays.asList(VENDING, QQ), names);
        assertEquals(2, MarketUtils.getMarketActivities(app).size());
        // In marketPackages order, not the order of installation.
        List<ApplicationInfo> apps = MarketUtils.getInstalledMarketApps(app);
        assertEquals(2, apps.size());
        assertEquals(VENDING, apps.get(0).packageName);
        assertEquals(QQ, apps.get(1).packageName);
        assertTrue(MarketUtils.isPackageInstalled(app, VENDING));
        assertFalse(MarketUtils.isPackageInstalled(app, XIAOMI));

        // With a null context, each lookup is expected to give an empty list rather than fail.
        assertTrue(MarketUtils.getMarketActivities(null).isEmpty());
        assertTrue(MarketUtils.getMarketPackageNames(null).isEmpty());
        assertTrue(MarketUtils.getInstalledMarketApps(null).isEmpty());
    }

    @Test
    public void preferredMarketOrder() {
        String own = app.getPackageName();
        ShadowBuild.setManufacturer("Samsung");
        // No market is installed, so nothing is started.
        MarketUtils.openPreferredMarket(app);
        assertNull(shadowOf(app).getNextStartedActivity());

        install(VENDING, true);
        install(XIAOMI, false);
        MarketUtils.openPreferredMarket(app);
        // The device manufacturer is set to Samsung here, and VENDING is expected over XIAOMI.
        assertEquals(VENDING, openedMarket(own));

        ShadowBuild.setManufacturer("XIAOMI");
        MarketUtils.openPreferredMarket(app);
        // With the manufacturer set to XIAOMI, the XIAOMI market is expected.
        assertEquals(XIAOMI, openedMarket(own));

        install(BBK, false);
        MarketUtils.openPreferredMarket(app);
        // Once BBK is installed, it is expected even though the manufacturer is still XIAOMI.
        assertEquals(BBK, openedMarket(own));
    }

    @Test
    public void marketOpenings() {
        install(BBK, false);
        install(XIAOMI, false);
        MarketUtils.openMarketForApp(app, "com.example.book");
        // With BBK and XIAOMI installed and the default manufacturer, XIAOMI is expected.
        assertEquals(XIAOMI, openedMarket("com.example.book"));

        MarketUtils.openOwnMarketPage(app);
        // The own page is expected to be opened with no package set, so the system chooses the
        // market.
        assertNull(openedMarket(app.getPackageName()));

        MarketUtils.openMarketDetail(app, "", XIAOMI);
        // An empty package name is expected to start nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

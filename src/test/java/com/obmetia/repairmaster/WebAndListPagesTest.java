/*
 * Robolectric tests that the web page activity loads the expected HTML and toolbar title for the
 * ranking tips and the agreement, that the agreement activity shows passed text, and that the
 * generic toolbar activities host their lists. title reads the toolbar title, and loaded polls the
 * WebView's shadow until a loadData call is recorded, because the content may arrive after the
 * activity starts. Expected texts come either from fixed strings or from server's base_config, so
 * the tests fail if the screen and the backend data disagree.
 */
package com.obmetia.repairmaster;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obmetia.repairmaster.activity.AgreementActivity;
import com.obmetia.repairmaster.activity.HomeActivity;
import com.obmetia.repairmaster.activity.WebviewActivity;
import com.obmetia.repairmaster.common.CommonRefreshToolbarActivity;
import com.obmetia.repairmaster.common.CommonToolbarActivity;
import com.obmetia.repairmaster.fragment.MyFragment;
import com.obmetia.repairmaster.fragment.RankingFragment;
import com.obmetia.repairmaster.listdata.HeroRankingData;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: the web pages (single page by type, HTML passed in, agreement text) and the generic list pages. */
public class WebAndListPagesTest extends AppTestBase {

    /**
     * String.valueOf turns a missing title into "null", which then fails the comparison instead of
     * throwing.
     */
    private static String title(Activity activity) {
        return String.valueOf(((Toolbar) activity.findViewById(R.id.mToolbar)).getTitle());
    }

    /**
     * Returns the last loadData call; its data field is compared with the expected HTML.
     */
    private ShadowWebView.LoadData loaded(Activity page) {
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webview));
        waitUntil("the page", () -> web.getLastLoadData() != null);
        return web.getLastLoadData();
    }

    @Test
    public void rankingTipOpensTheSinglePageOfThePageShown() {
        HomeActivity home = startLoggedIn();
        click(home, R.id.btnFooter3);
        // Index 2 of the tab fragments is the ranking tab opened by the third footer button.
        RankingFragment ranking = (RankingFragment) home.getTabFragments().get(2);
        ranking.getView().findViewById(R.id.tvTip).performClick();
        WebviewActivity gold = follow(WebviewActivity.class);
        assertEquals("<p>金牌榜按师傅累计接单数排名。</p>", loaded(gold).data);
        assertEquals("金牌榜说明", title(gold));

        ((ViewPager) ranking.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        ranking.getView().findViewById(R.id.tvTip).performClick();
        WebviewActivity hero = follow(WebviewActivity.class);
        assertEquals("<p>英雄榜按月统计师傅服务表现。</p>", loaded(hero).data);
        assertEquals("英雄榜说明", title(hero));
    }

    @Test
    public void agreementFromLoginScreenAndAsText() {
        MainActivity login = startToLogin();
        // Waits for the base config to fill getAgreement() before the click, since the page is
        // expected to load exactly base_config's servant_agreement.
        waitUntil("base config", () -> !login.getAgreement().isEmpty());
        click(login, R.id.tvAccount);
        WebviewActivity web = follow(WebviewActivity.class);
        String agreement = server.data().getAsJsonObject("base_config").get("servant_agreement").getAsString();
        assertEquals(agreement, loaded(web).data);
        assertEquals("服务人员协议", title(web));

        // Plain text passed in must appear as is, with the toolbar visible and the same agreement
        // title.
        AgreementActivity.Companion.lauch(login, "协议正文");
        AgreementActivity text = follow(AgreementActivity.class);
        assertEquals("协议正文", ((TextView) text.findViewById(R.id.tvAgreement)).getText().toString());
        assertEquals(View.VISIBLE, text.findViewById(R.id.mToolbar).getVisibility());
        assertEquals("服务人员协议", title(text));
    }

    @Test
    public void genericPagesHostTheirListWithTitleOrWithoutToolbar() {
        HomeActivity home = startLoggedIn();
        click(home, R.id.btnFooter4);
        // A RuntimeException while reading the fragment counts as not loaded yet, so polling
        // continues instead of failing.
        waitUntil("money loaded", () -> {
            try {
                return ((MyFragment) home.getTabFragments().get(3)).getMoney() != null;
            } catch (RuntimeException notYet) {
                return false;
            }
        });
        click(home, R.id.itemMoney);
        CommonRefreshToolbarActivity money = follow(CommonRefreshToolbarActivity.class);
        assertEquals("我的提成", title(money));
        waitUntil("money log", () -> shownTexts(money.findViewById(R.id.contentFrame)).contains("订单RM20240520100000204上门费"));

        // With the last flag true the toolbar is expected to be hidden, and the title "英雄榜" must
        // instead be the first shown text of the six-row list.
        CommonToolbarActivity.lauch(home, "hero", "英雄榜", true, new HeroRankingData());
        CommonToolbarActivity hero = follow(CommonToolbarActivity.class);
        assertEquals(View.GONE, hero.findViewById(R.id.mToolbar).getVisibility());
        RecyclerView list = hero.findViewById(R.id.recyclerView);
        waitUntil("the list", () -> list.getAdapter().getItemCount() == 6);
        assertTrue(shownTexts(list).startsWith("英雄榜\n"));
    }
}

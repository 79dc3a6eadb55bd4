/*
 * Tests the ranking tab, third of Home's tab fragments, and its two pages. The gold page lists
 * technicians by order count and loads a second page when scrolled to the end. The hero page has
 * year and month pop-up lists, only one open at a time, and the picked value is written to its
 * label. Another test detaches and reattaches the ranking fragment and checks that its rebuilt
 * pager still holds both pages.
 */
package com.obmetia.repairmaster;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obmetia.repairmaster.activity.HomeActivity;
import com.obmetia.repairmaster.fragment.GoldRankingFragment;
import com.obmetia.repairmaster.fragment.HeroRankingFragment;
import com.obmetia.repairmaster.fragment.RankingFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Issue 8: the ranking tab, its gold list (paged) and the hero page's year and month pop-ups. */
public class RankingTest extends AppTestBase {

    private RankingFragment openRanking(HomeActivity home) {
        // btnFooter3 opens page 2, the ranking fragment.
        click(home, R.id.btnFooter3);
        return (RankingFragment) home.getTabFragments().get(2);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void goldRankingListsTechniciansByOrdersInPages() {
        JsonArray technicians = server.data().getAsJsonArray("technicians");
        // Adds eight copies of the third technician, ids 4 to 11, with order counts 56 down to 49.
        // With the three stored ones that makes 11 entries, more than one 10-row page.
        for (int i = 4; i <= 11; i++) {
            JsonObject t = technicians.get(2).getAsJsonObject().deepCopy();
            t.addProperty("id", String.valueOf(i));
            t.addProperty("name", "师傅" + i);
            t.addProperty("order_count", String.valueOf(60 - i));
            // satisfied_count is what a row shows as its count, e.g. 4% for id 4.
            t.addProperty("satisfied_count", i + "%");
            technicians.add(t);
        }
        HomeActivity home = startLoggedIn();
        GoldRankingFragment gold = (GoldRankingFragment) openRanking(home).getTabFragments().get(0);
        RecyclerView list = gold.recyclerView;
        waitUntil("first page", () -> list.getAdapter().getItemCount() == 10);
        // Expected top four: the three stored technicians, then copy 4, whose count of 56 is the
        // highest among the copies.
        String[] names = {"李师傅", "张师傅", "王师傅", "师傅4"};
        for (int i = 0; i < names.length; i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            assertEquals(names[i], text(row, R.id.tvName));
            // Ranks 1 to 3 show a medal image and hide the number; from rank 4 on, the number is
            // shown instead.
            assertEquals("a medal for the first three only", i < 3 ? View.VISIBLE : View.GONE,
                    row.findViewById(R.id.ivRank).getVisibility());
            assertEquals(i < 3 ? View.GONE : View.VISIBLE, row.findViewById(R.id.tvRank).getVisibility());
        }
        View fourth = list.getLayoutManager().findViewByPosition(3);
        assertEquals("4", text(fourth, R.id.tvRank));
        assertEquals("4%", text(fourth, R.id.tvCount));

        list.scrollToPosition(9);
        // Scrolling to the last row of page 1 loads page 2, which holds the one remaining entry.
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        idle();
        View last = list.getLayoutManager().findViewByPosition(10);
        assertEquals("师傅11", text(last, R.id.tvName));
        // Ranks keep counting across pages, so the 11th entry shows 11.
        assertEquals("11", text(last, R.id.tvRank));
    }

    @Test
    public void rankingViewMadeAgainKeepsItsTwoPages() {
        HomeActivity home = startLoggedIn();
        RankingFragment ranking = openRanking(home);
        // Detaching and reattaching tears down and rebuilds the fragment's view; the rebuilt pager
        // must still have both pages.
        home.getSupportFragmentManager().beginTransaction().detach(ranking).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(ranking).commitNow();
        idle();
        assertEquals(2, ((ViewPager) ranking.getView().findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void heroPopUpsOpenOneAtATimeAndWriteThePickedLabel() {
        HomeActivity home = startLoggedIn();
        RankingFragment ranking = openRanking(home);
        ((ViewPager) ranking.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        idle();
        View hero = ((HeroRankingFragment) ranking.getTabFragments().get(1)).getView();
        View years = hero.findViewById(R.id.expType1);
        View months = hero.findViewById(R.id.expType2);
        // The hero page shows six rows from the server.
        assertEquals(6, ((RecyclerView) hero.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        hero.findViewById(R.id.rlYear).performClick();
        assertEquals(View.VISIBLE, years.getVisibility());
        hero.findViewById(R.id.rlMouth).performClick();
        idle();
        assertEquals("opening the months closes the years", View.GONE, years.getVisibility());
        assertEquals(View.VISIBLE, months.getVisibility());
        // Picking month 2 closes the pop-up and writes 2月 to the label.
        clickRow(months, "2");
        assertEquals(View.GONE, months.getVisibility());
        assertEquals("2月", text(hero, R.id.tvMouth));

        hero.findViewById(R.id.rlMouth).performClick();
        idle();
        // Reopened, only the picked month carries the check mark.
        assertEquals("the picked month is marked", View.VISIBLE, row(months, "2").findViewById(R.id.ivSure).getVisibility());
        assertEquals(View.GONE, row(months, "1").findViewById(R.id.ivSure).getVisibility());
        hero.findViewById(R.id.rlMouth).performClick();
        // Tapping the header of the open pop-up closes it and leaves the label unchanged.
        assertEquals("a second tap closes it", View.GONE, months.getVisibility());
        assertEquals("2月", text(hero, R.id.tvMouth));

        hero.findViewById(R.id.rlYear).performClick();
        idle();
        clickRow(years, "2018");
        // Picking a year works the same way, writing 2018年 and closing the years list.
        assertEquals("2018年", text(hero, R.id.tvYear));
        assertEquals(View.GONE, years.getVisibility());
    }
}

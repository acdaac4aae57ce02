package com.daltarel.jobs;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltarel.LoginActivity;
import com.daltarel.R;
import com.daltarel.activity.ChooseLikeActivity;
import com.daltarel.activity.HorizontalScencesMoreActivity;
import com.daltarel.activity.RecommendClassificationActivity;
import com.daltarel.activity.RecommendScenceActivity;
import com.daltarel.activity.RecruitmentAndInvitationLetterActivity;
import com.daltarel.activity.ScenesActivity;
import com.daltarel.activity.SearchActivity;
import com.daltarel.activity.SingleClassificationScencesActivity;
import com.daltarel.activity.ClassifyInfo.ClassifyInfoActivity;
import com.daltarel.activity.allClassify.AllClassifyActivity;
import com.daltarel.h5.H5Activity;
import com.daltarel.host.AppCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Discovery: the start page, the feed, search, categories, scenes and interests. */
public class DiscoveryTest extends AppCase {

    /** The editor page the app opened (H5Activity in front), without its per-session query. */
    private String editorPage() {
        String url = device.top(H5Activity.class).getIntent().getStringExtra("url");
        return url.substring(url.indexOf("/h5/"), url.indexOf('&'));
    }

    private void assertShows(String... texts) {
        String screen = device.describe();
        for (String text : texts) {
            assertTrue(text + " in\n" + screen, screen.contains(text));
        }
    }

    private void search(String keyword) {
        device.type("edit_search", keyword);
        device.tap("tv_search_submit");
    }

    /** A keyword tab of the start page fills the grid with its templates; a template opens in the editor. */
    @Test
    public void startPageKeywordTabOpensItsTemplateInTheEditor() {
        openMain();
        device.tap("招聘");
        device.tap("img_show");
        assertEquals("/h5/daltarel/android/pic_editor/?id=1006", editorPage());
    }

    /** A logged-in user's recent designs stand on the start page and reopen as their own. */
    @Test
    public void startPageRecentDesignsReopenTheUsersDesign() {
        openMain();
        logIn("13800000011");
        device.tap("home_tab");
        device.tap("iv_img");
        String url = device.top(H5Activity.class).getIntent().getStringExtra("url");
        assertTrue(url, url.contains("/pic_editor/?id=null&uid=") && url.contains("&utid="));
    }

    /** The tool tiles search their own keyword; the ones that need an account ask a guest to log in. */
    @Test
    public void startPageToolTilesSearchTheirKeywordOrAskGuestsToLogIn() {
        openMain();
        device.tap("ll_avatar");
        assertEquals("头像", ((TextView) device.find("edit_search")).getText().toString());
        device.back();
        device.tap("ll_ai");
        device.top(LoginActivity.class);
    }

    /** The feed shows topics, calendar days and albums; an album's "more" opens it with its templates. */
    @Test
    public void feedAlbumOpensWithItsTemplates() {
        openMain();
        device.tap("vip_tab");
        assertShows("招聘季", "2025-01-29", "\"春节必备\"");
        device.tap("更多");
        device.top(RecommendScenceActivity.class);
        assertShows("#bar_title \"春节必备\"", "春节团圆海报", "元宵节灯会海报");
        device.tap("春节团圆海报");
        assertEquals("/h5/daltarel/android/pic_editor/?id=1001", editorPage());
    }

    /** A calendar day searches its keyword. */
    @Test
    public void feedCalendarDaySearchesItsKeyword() {
        openMain();
        device.tap("vip_tab");
        device.tap("2025-01-29");
        device.top(SearchActivity.class);
        assertShows("#edit_search \"春节\"", "春节团圆海报");
    }

    /** A keyword search lists the matching templates; one opens in the editor. */
    @Test
    public void searchByKeywordListsMatchesAndOpensOne() {
        openMain();
        device.tap("ll_search");
        search("邀请函");
        assertShows("婚礼邀请函", "年会邀请函");
        assertFalse(device.describe().contains("春节团圆海报"));
        device.tap("婚礼邀请函");
        assertEquals("/h5/daltarel/android/pic_editor/?id=1101", editorPage());
    }

    /** Price and type filters narrow what is shown, reset brings all back, the sort reorders it. */
    @Test
    public void searchFiltersResetAndSort() {
        openMain();
        device.tap("ll_search");
        search("促销");
        assertShows("双十一狂欢促销", "中秋节月饼促销", "餐厅新品上市");
        device.tap("tv_free");
        String free = device.describe();
        assertTrue(free, free.contains("餐厅新品上市") && !free.contains("双十一狂欢促销") && !free.contains("中秋节月饼促销"));
        device.tap("tv_reset");
        assertShows("双十一狂欢促销");
        device.tap("lx_linearlayout");
        device.tap("tv_lx_gif");
        String gif = device.describe();
        assertTrue(gif, gif.contains("限时秒杀动图") && !gif.contains("双十一狂欢促销"));
        device.tap("lx_linearlayout");
        device.tap("tv_lx_all");
        device.tap("zhpx_linearlayout");
        device.tap("tv_new_result");
        String newest = device.describe();
        assertTrue(newest, newest.indexOf("多页产品画册") < newest.indexOf("双十一狂欢促销"));
    }

    /** When nothing is found the "expected" templates are offered instead, and open in the editor. */
    @Test
    public void searchWithNothingFoundOffersExpectedTemplates() {
        openMain();
        device.tap("ll_search");
        search("火星");
        assertShows("\"猜你想要\"");
        device.tap("iv_bg");
        assertTrue(editorPage().startsWith("/h5/daltarel/android/pic_editor/?id="));
    }

    /** An empty keyword is refused; a searched keyword stays in the history and runs again from it. */
    @Test
    public void searchRefusesAnEmptyKeywordAndKeepsHistory() {
        openMain();
        device.tap("ll_search");
        device.tap("tv_search_submit");
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals("搜索不能为空", toast.getText().toString());
        search("早安");
        device.back();
        device.tap("ll_search");
        device.tap("tv_tag", "早安");
        assertShows("#edit_search \"早安\"", "早安正能量日签");
    }

    /** The category tab's cell opens its class with its templates; one opens in the editor. */
    @Test
    public void categoryCellOpensItsClassWithTemplates() {
        openMain();
        device.tap("group_tab");
        device.tap("海报");
        device.tapItem("节日");
        device.top(ClassifyInfoActivity.class);
        assertShows("春节团圆海报", "元宵节灯会海报");
        assertFalse(device.describe().contains("双十一狂欢促销"));
        device.tap("iv_bg");
        assertEquals("/h5/daltarel/android/pic_editor/?id=1001", editorPage());
    }

    /** All categories list the templates 20 at a time; the end of the list loads the rest (26 of the
     *  picture, GIF and video kinds this page asks for). */
    @Test
    public void allCategoriesLoadTheNextPageAtTheEnd() {
        openMain();
        device.tap("vip_tab");
        device.tap("img_experiment1");
        device.top(AllClassifyActivity.class);
        RecyclerView grid = (RecyclerView) device.find("swipe_recycler");
        assertEquals(20, grid.getAdapter().getItemCount());
        for (int i = 0; i < 12 && grid.getAdapter().getItemCount() == 20; i++) {
            grid.scrollBy(0, grid.getHeight()); // a swipe up on the grid
            device.settle(300);
        }
        assertEquals(26, grid.getAdapter().getItemCount());
    }

    /** All categories' type filter narrows the list; unchecking every type and confirming takes it off. */
    @Test
    public void allCategoriesTypeFilterComesOffWhenUnchecked() {
        openMain();
        device.tap("vip_tab");
        device.tap("img_experiment1");
        device.tap("类型");
        device.tap("免费内容");
        device.tap("btn_confirm");
        device.settle(1000);
        assertFalse(device.describe().contains("双十一狂欢促销"));
        device.tap("类型");
        device.tap("免费内容");
        device.tap("btn_confirm");
        device.settle(1000);
        assertShows("双十一狂欢促销");
    }

    /** A hot topic opens its scene; a sub-scene lists its class of templates; one opens in the editor. */
    @Test
    public void topicSceneAndSubSceneLeadToATemplate() {
        openMain();
        device.tap("vip_tab");
        device.tap("招聘季");
        device.top(ScenesActivity.class);
        assertShows("#bar_title \"企业招聘\"", "招聘海报", "招聘视频与H5");
        device.tap("img_bg");
        device.top(RecommendClassificationActivity.class);
        assertShows("校园招聘季海报", "互联网公司招聘");
        device.tap("互联网公司招聘");
        assertEquals("/h5/daltarel/android/pic_editor/?id=1007", editorPage());
    }

    /** The scene shows nine sub-scenes; the third opens its own class of templates. */
    @Test
    public void thirdSubSceneOpensItsTemplates() {
        openMain();
        device.tap("vip_tab");
        device.tap("招聘季");
        device.top(ScenesActivity.class);
        assertShows("#tv9 \"开学招生\"");
        device.tap("img_bg2");
        device.top(RecommendClassificationActivity.class);
        assertShows("校园招聘季海报");
        assertFalse(device.describe().contains("互联网公司招聘\""));
    }

    /** A mixed sub-scene opens the scene's subject page; an album's "more" opens its tabs. */
    @Test
    public void sceneSubjectPageAndMoreTabs() {
        openMain();
        device.tap("vip_tab");
        device.tap("招聘季");
        device.tap("img_bg1");
        device.top(SingleClassificationScencesActivity.class);
        assertShows("#bar_title \"企业招聘\"", "#title_recommend \"招聘海报\"");
        device.back();
        for (int i = 0; i < 5 && device.find("更多") == null; i++) {
            device.swipeUp();
        }
        device.tap("更多");
        device.top(HorizontalScencesMoreActivity.class);
        device.tap("tab_title_content", "招聘视频与H5");
        assertShows("招聘宣传视频");
    }

    /** The invitation topic opens the recruitment-and-invitation page with its album's templates. */
    @Test
    public void invitationTopicOpensItsCollection() {
        openMain();
        device.tap("vip_tab");
        device.tap("tv_top_image", "邀请函");
        device.top(RecruitmentAndInvitationLetterActivity.class);
        assertShows("#bar_title \"邀请函\"", "婚礼邀请函", "年会邀请函");
    }

    /** The chosen interest is saved and shows as chosen the next time. */
    @Test
    public void chosenInterestIsSavedAndShownNextTime() {
        openMain();
        device.tap("vip_tab");
        device.tap("ll_like");
        device.tap("教育");
        device.tap("tv_yes");
        device.top(com.daltarel.MainActivity.class);
        device.tap("ll_like");
        device.top(ChooseLikeActivity.class);
        assertEquals(Color.parseColor("#FF4555"), ((TextView) device.find("教育")).getCurrentTextColor());
        assertEquals(Color.parseColor("#202020"), ((TextView) device.find("电商")).getCurrentTextColor());
    }

    /** Tapping the chosen interest again clears it, which the feed then tells. */
    @Test
    public void clearedInterestLeavesTheGeneralFeed() {
        openMain();
        device.tap("vip_tab");
        device.tap("ll_like");
        device.tap("餐饮");
        device.tap("tv_yes");
        device.tap("ll_like");
        device.tap("餐饮");
        device.tap("tv_yes");
        device.top(com.daltarel.MainActivity.class);
        assertShows("未选择偏好，将展示综合内容");
    }
}

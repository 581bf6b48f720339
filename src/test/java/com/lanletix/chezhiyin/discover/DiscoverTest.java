/*
 * Tests for the discover tab of HomeActivity and the screens it opens: news and car-knowledge
 * lists, article detail, comment threads, and the question-and-answer flow. Each test drives the
 * UI through Robolectric by tapping views and polling with AppRun.waitUntil or waitForText until
 * the expected text shows up. It then reads the server's state through Api, via fetch, to confirm
 * the change was stored and not just drawn. The helpers article, question and questionTapped all
 * follow the same path: open Home with home(), switch to the discover tab, wait for a row, tap it,
 * and take the activity it starts.
 */
package com.lanletix.chezhiyin.discover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanletix.chezhiyin.AppRun;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.entity.HotNewComment;
import com.lanletix.chezhiyin.entity.HotNews;
import com.lanletix.chezhiyin.entity.SpecialFAQ;
import com.lanletix.chezhiyin.entity.SpecialFAQDetail;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.mvc.discover.container.CreateQuestionActivity;
import com.lanletix.chezhiyin.mvc.discover.container.FAQsAnswerDetailActivity;
import com.lanletix.chezhiyin.mvc.discover.container.FAQsDetailActivity;
import com.lanletix.chezhiyin.mvc.discover.container.HotNewCommentListActivity;
import com.lanletix.chezhiyin.mvc.discover.container.HotNewDetailActivity;
import com.lanletix.chezhiyin.mvc.discover.container.HotNewsCommentDetailActivity;
import com.lanletix.chezhiyin.mvc.home.container.HomeActivity;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.lib_gallery.ui.PhotoGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.lanletix.chezhiyin.AppRun.click;
import static com.lanletix.chezhiyin.AppRun.findText;
import static com.lanletix.chezhiyin.AppRun.root;
import static com.lanletix.chezhiyin.AppRun.row;
import static com.lanletix.chezhiyin.AppRun.waitForText;
import static com.lanletix.chezhiyin.home.HomeTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The discover jobs (DISC-1..DISC-7): news, car knowledge and Q&A, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DiscoverTest {

    /**
     * Turns a callback-style Api call into a plain return value. The callback asserts success,
     * using the server message as the failure text, and keeps response.data. A one-element list
     * and a boolean array are used because the anonymous class can capture only effectively final
     * locals. The method returns after AppRun.waitUntil sees the flag, so out holds exactly one
     * entry, which may be null if the response carried no data.
     */
    static <T> T fetch(java.util.function.Consumer<Callback<T>> call) {
        final List<T> out = new ArrayList<>();
        final boolean[] done = {false};
        call.accept(new Callback<T>() {
            @Override
            public void onComplete(boolean status, String message, DataResponse<T> response) {
                assertTrue(message, status);
                out.add(response.data);
                done[0] = true;
            }
        });
        AppRun.waitUntil("answer", () -> done[0]);
        return out.get(0);
    }

    static HotNews news(String id) {
        // The detail call answers with a list, so the article for the given id is its first
        // element; an empty list makes get(0) throw.
        List<HotNews> list = DiscoverTest.<List<HotNews>>fetch(c -> Api.getInstance().fetchHotNewsDetail(id, "1", c));
        return list.get(0);
    }

    @Test
    public void disc1_newsAndCarKnowledgeByTypeLikeAndFavourite() {
        HomeActivity home = home();
        click(home, R.id.rel_menu_bar_discover);
        View root = home.findViewById(R.id.view_page_fragment_discover);
        AppRun.waitUntil("news", () -> findText(root, "夏季用车：空调保养要注意这几点") != null);
        assertNotNull(findText(root, "行业动态"));
        assertNotNull(findText(root, "新车资讯"));
        View item = row(root, "夏季用车：空调保养要注意这几点", true);
        TextView zan = item.findViewById(R.id.text_item_hot_news_list_fragment_praise_count);
        TextView fav = item.findViewById(R.id.text_item_hot_news_list_fragment_attention_count);
        // These read the counts before the tap. A favourite tap toggles: if the icon is already
        // selected the count should drop by one, otherwise rise. For example, 5 unselected gives
        // an expected 6, and 5 selected gives 4.
        int zanBefore = Integer.parseInt(zan.getText().toString());
        int favAfter = Integer.parseInt(fav.getText().toString()) + (fav.isSelected() ? -1 : 1);
        click(item.findViewById(R.id.rel_item_hot_news_list_fragment_praise_count));
        // The row is looked up again on every poll rather than reusing zan, so the check reads
        // whichever view currently shows the article after the list updates.
        AppRun.waitUntil("like", () -> String.valueOf(zanBefore + 1).equals(
                ((TextView) row(root, "夏季用车：空调保养要注意这几点", true).findViewById(R.id.text_item_hot_news_list_fragment_praise_count)).getText().toString()));
        click(row(root, "夏季用车：空调保养要注意这几点", true).findViewById(R.id.rel_item_hot_news_list_fragment_attention_count));
        AppRun.waitUntil("favourite", () -> String.valueOf(favAfter).equals(
                ((TextView) row(root, "夏季用车：空调保养要注意这几点", true).findViewById(R.id.text_item_hot_news_list_fragment_attention_count)).getText().toString()));
        // Confirms the server kept the like and that its favourite flag agrees with the icon's
        // selected state after the toggle.
        HotNews stored = news("1");
        assertTrue(stored.getShifoudianzan());
        assertEquals(row(root, "夏季用车：空调保养要注意这几点", true)
                .findViewById(R.id.text_item_hot_news_list_fragment_attention_count).isSelected(), stored.getShifoushoucang());
        // car knowledge has its own types
        click(home.findViewById(R.id.text_about_car));
        waitForText(home, "胎压多少合适？");
        assertNotNull(findText(root, "用车常识"));
        // an article opens its detail
        click(row(root, "夏季用车：空调保养要注意这几点", true));
        // getNextStartedActivity removes and returns the oldest recorded start, so this is the
        // intent from the row tap. It must carry the article id under the detail screen's key.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(HotNewDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("bundle_key_hot_news_id"));
    }

    @Test
    public void disc1_likeAndFavouriteAskForLoginWithoutUser() {
        // Logging out before Home is built means the tap below finds no user.
        AppRun.server();
        SharedPreferencesTool.logout(RuntimeEnvironment.getApplication());
        // a user who isn't logged in browses the discover tab of Home
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drains every start Home recorded while being set up, so the next getNextStartedActivity
        // returns only the intent caused by the like tap.
        while (shadowOf(home).getNextStartedActivity() != null) {
            continue;
        }
        click(home, R.id.rel_menu_bar_discover);
        View root = home.findViewById(R.id.view_page_fragment_discover);
        AppRun.waitUntil("news", () -> findText(root, "夏季用车：空调保养要注意这几点") != null);
        click(row(root, "夏季用车：空调保养要注意这几点", true).findViewById(R.id.rel_item_hot_news_list_fragment_praise_count));
        // Without a user, the like tap starts LoginActivity instead of sending a like. It tags the
        // start with the "from other activity" marker.
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("from_type_other_activity", login.getStringExtra("bundle_key_from"));
    }

    /** The article's detail, opened from its row in Home's discover tab. */
    static HotNewDetailActivity article(String title) {
        HomeActivity home = home();
        click(home, R.id.rel_menu_bar_discover);
        View root = home.findViewById(R.id.view_page_fragment_discover);
        AppRun.waitUntil("news", () -> findText(root, title) != null);
        click(row(root, title, true));
        HotNewDetailActivity detail = AppRun.next(home, HotNewDetailActivity.class);
        // "很实用，收藏了" is comment text, so waiting for it makes sure the comment section has loaded
        // before callers tap comment views.
        waitForText(detail, "很实用，收藏了");
        return detail;
    }

    @Test
    public void disc2_articleFavouriteCommentLikeCommentShare() {
        HotNewDetailActivity detail = article("夏季用车：空调保养要注意这几点");
        View root = root(detail);
        assertNotNull(findText(root, "夏季用车：空调保养要注意这几点"));
        // favourite
        View favourite = detail.findViewById(R.id.img_toolbar_attention_icon);
        // The state is captured first so the test works whichever way the article starts. The
        // server must then report the flipped value.
        boolean was = favourite.isSelected();
        click(favourite);
        AppRun.waitUntil("favourite", () -> favourite.isSelected() != was);
        assertEquals(!was, news("1").getShifoushoucang());
        // like the first comment
        TextView like = detail.findViewById(R.id.text_hot_new_detail_comment_price_1);
        int before = Integer.parseInt(like.getText().toString());
        click(like);
        // The count in the first comment slot must rise by exactly one.
        AppRun.waitUntil("like", () -> String.valueOf(before + 1).equals(like.getText().toString()));
        // comment
        click(detail, R.id.text_hot_new_detail_edit);
        // The comment editor opens as a PopupWindow, found as the latest popup of the application.
        // Its edit field reuses the id of the detail's comment trigger, so it is looked up inside
        // the popup's content view.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ((EditText) pop.getContentView().findViewById(R.id.text_hot_new_detail_edit)).setText("写得很清楚，谢谢");
        click(pop.getContentView().findViewById(R.id.text_post_comment));
        // Success shows the "评论成功" toast. After that, the new text fills the first comment slot,
        // and the server returns it first in the comment list.
        AppRun.waitUntil("comment", () -> "评论成功".equals(AppRun.toast()));
        assertEquals("写得很清楚，谢谢", ((TextView) detail.findViewById(R.id.text_hot_new_detail_comment_content_1)).getText().toString());
        List<HotNewComment> comments = fetch(c -> Api.getInstance().fetchHotNewsCommentList("1", "1", 0, c));
        assertEquals("写得很清楚，谢谢", comments.get(0).getContent());
        // share
        click(detail, R.id.img_toolbar_share_icon);
        // The share sheet is a Dialog. Tapping the QQ option must close it.
        android.app.Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        click(share.findViewById(R.id.text_share_qq));
        assertFalse(share.isShowing());
    }

    @Test
    public void disc3_allCommentsAndOneCommentsThread() {
        HotNewDetailActivity detail = article("夏季用车：空调保养要注意这几点");
        // The comment-title row opens the full comment list. There a like and a tap on a row
        // behave as they do in the article.
        click(detail, R.id.lin_hot_new_comment_title);
        HotNewCommentListActivity list = AppRun.next(detail, HotNewCommentListActivity.class);
        waitForText(list, "上周刚换过滤芯");
        assertNotNull(findText(root(list), "很实用，收藏了"));
        View item = row(root(list), "很实用，收藏了", true);
        TextView like = item.findViewById(R.id.text_item_hot_new_comment_price);
        int before = Integer.parseInt(like.getText().toString());
        click(like);
        AppRun.waitUntil("like", () -> String.valueOf(before + 1).equals(((TextView) row(root(list), "很实用，收藏了", true)
                .findViewById(R.id.text_item_hot_new_comment_price)).getText().toString()));
        click(row(root(list), "很实用，收藏了", true));
        HotNewsCommentDetailActivity thread = AppRun.next(list, HotNewsCommentDetailActivity.class);
        waitForText(thread, "很实用，收藏了");
        assertNotNull(findText(root(thread), "评论详情"));
        // from the article, a comment opens its thread too
        click(detail, R.id.rel_hot_new_detail_comment_container_1);
        AppRun.next(detail, HotNewsCommentDetailActivity.class);
    }

    @Test
    public void disc4_questionsByType() {
        HomeActivity home = home();
        click(home, R.id.rel_menu_bar_discover);
        click(home.findViewById(R.id.text_questions));
        View root = home.findViewById(R.id.view_page_fragment_discover);
        AppRun.waitUntil("questions", () -> findText(root, "机油多久换一次合适？") != null);
        assertNotNull(findText(root, "保养"));
        assertNotNull(findText(root, "全合成一般一万公里左右。"));
        // The ask button shows only once the questions type is chosen; disc6 taps it to create a
        // question.
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_fragment_discover).getVisibility());
        click(row(root, "机油多久换一次合适？", true));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FAQsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("bundle_key_specialFAQ_id"));
    }

    /** The question's detail, opened from its row in the questions of Home's discover tab. */
    static FAQsDetailActivity question(String title) {
        // Kept separate from questionTapped so disc5 can tap a row and leave the started screen
        // before its answers arrive.
        return AppRun.next(questionTapped(title), FAQsDetailActivity.class);
    }

    /** Home after a tap on the question's row in the questions of its discover tab. */
    static HomeActivity questionTapped(String title) {
        HomeActivity home = home();
        click(home, R.id.rel_menu_bar_discover);
        click(home.findViewById(R.id.text_questions));
        View root = home.findViewById(R.id.view_page_fragment_discover);
        AppRun.waitUntil("questions", () -> findText(root, title) != null);
        click(row(root, title, true));
        return home;
    }

    @Test
    public void disc5_questionAnswersLikeAndThread() {
        // answers still on their way when the user goes back are dropped with the screen
        AppRun.openAndLeave(questionTapped("刹车有异响怎么办？"), FAQsDetailActivity.class);
        // A second question is opened after the first screen was left. Its answers, like count and
        // thread must work as usual.
        FAQsDetailActivity question = question("机油多久换一次合适？");
        waitForText(question, "全合成一般一万公里左右。");
        assertNotNull(findText(root(question), "机油多久换一次合适？"));
        View item = row(root(question), "全合成一般一万公里左右。", true);
        TextView like = item.findViewById(R.id.text_item_hot_new_comment_price);
        int before = Integer.parseInt(like.getText().toString());
        click(like);
        AppRun.waitUntil("like", () -> String.valueOf(before + 1).equals(((TextView) row(root(question), "全合成一般一万公里左右。", true)
                .findViewById(R.id.text_item_hot_new_comment_price)).getText().toString()));
        // Tapping the answer row, not its like count, opens the answer's thread.
        click(row(root(question), "全合成一般一万公里左右。", true));
        FAQsAnswerDetailActivity answer = AppRun.next(question, FAQsAnswerDetailActivity.class);
        waitForText(answer, "全合成一般一万公里左右。");
        assertNotNull(findText(root(answer), "回答详情"));
    }

    @Test
    public void disc6_askQuestionWithPhoto() throws Exception {
        HomeActivity home = home();
        click(home, R.id.rel_menu_bar_discover);
        click(home.findViewById(R.id.text_questions));
        click(home, R.id.img_fragment_discover);
        CreateQuestionActivity ask = AppRun.next(home, CreateQuestionActivity.class);
        assertNotNull(findText(root(ask), "提问"));
        // Local checks come before any request. An empty field gives one prompt, and "怎么办" (3
        // characters, below the 6-50 range) gives the length message.
        click(ask, R.id.button_create_question);
        assertEquals("请输入你想提的问题", AppRun.toast());
        ((EditText) ask.findViewById(R.id.edit_create_question)).setText("怎么办");
        click(ask, R.id.button_create_question);
        assertEquals("请输入6-50个字", AppRun.toast());
        // a photo from the gallery is uploaded at once
        click(ask, R.id.img_create_question_1);
        Intent pick = shadowOf(ask).getNextStartedActivity();
        assertEquals(PhotoGridActivity.class.getName(), pick.getComponent().getClassName());
        // Writes a real 20x20 JPEG to a temp file, because the upload reads the file at the
        // returned path. The path goes back as the gallery's result under "key_photo_url".
        File photo = File.createTempFile("photo", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent picked = new Intent();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        picked.putStringArrayListExtra("key_photo_url", paths);
        shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, picked);
        // The upload starts as soon as the result arrives. The latest dialog is its progress
        // dialog, and the test waits until it is hidden before sending.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        AppRun.waitUntil("upload", () -> !progress.isShowing());
        ((EditText) ask.findViewById(R.id.edit_create_question)).setText("冬天车窗起雾怎么快速除雾？");
        click(ask, R.id.button_create_question);
        AppRun.waitUntil("question sent", ask::isFinishing);
        // Lists questions with an empty type and paging value 0, and picks the entry with the new
        // title. If the title appears more than once, the last match wins. It must hold exactly
        // one picture.
        List<SpecialFAQ> list = fetch(c -> Api.getInstance().fetchFAQsList("", 0, c));
        SpecialFAQ mine = null;
        for (SpecialFAQ faq : list) {
            if ("冬天车窗起雾怎么快速除雾？".equals(faq.getTitle())) {
                mine = faq;
            }
        }
        assertNotNull("question not stored", mine);
        assertEquals(1, mine.getTupian().size());
        // an ampersand in the question reaches the server whole
        click(home, R.id.img_fragment_discover);
        CreateQuestionActivity again = AppRun.next(home, CreateQuestionActivity.class);
        ((EditText) again.findViewById(R.id.edit_create_question)).setText("机油&机滤一起换更划算吗？");
        click(again, R.id.button_create_question);
        AppRun.waitUntil("question sent", again::isFinishing);
        List<String> titles = new ArrayList<>();
        List<SpecialFAQ> after = fetch(c -> Api.getInstance().fetchFAQsList("", 0, c));
        for (SpecialFAQ faq : after) {
            titles.add(faq.getTitle());
        }
        assertTrue(titles.toString(), titles.contains("机油&机滤一起换更划算吗？"));

        // a photo still uploading when the user goes back is dropped with the screen
        click(home, R.id.img_fragment_discover);
        CreateQuestionActivity left = AppRun.next(home, CreateQuestionActivity.class);
        click(left, R.id.img_create_question_1);
        // The same picked intent is reused for a new upload, and the screen is left at once
        // without waiting for it.
        shadowOf(left).receiveResult(shadowOf(left).getNextStartedActivity(), Activity.RESULT_OK, picked);
        AppRun.leave(left);
    }

    @Test
    public void disc7_answerQuestionAndReplyToAnswer() {
        FAQsDetailActivity question = question("机油多久换一次合适？");
        waitForText(question, "全合成一般一万公里左右。");
        // The answer button on the question detail reuses CreateQuestionActivity, titled "回答问题",
        // with its own empty-input prompt.
        click(question.findViewById(R.id.text_item_faqs_list_fragment_go_to_answers));
        CreateQuestionActivity answer = AppRun.next(question, CreateQuestionActivity.class);
        assertNotNull(findText(root(answer), "回答问题"));
        click(answer, R.id.button_create_question);
        assertEquals("请输入你的回答内容", AppRun.toast());
        ((EditText) answer.findViewById(R.id.edit_create_question)).setText("半合成五千公里");
        click(answer, R.id.button_create_question);
        AppRun.waitUntil("answer sent", answer::isFinishing);
        // The question screen shows the new answer after the answer screen finishes. The server's
        // answer list must contain it too.
        waitForText(question, "半合成五千公里");
        SpecialFAQDetail stored = fetch(c -> Api.getInstance().fetchFAQsAnswerList("1", "1", 0, c));
        boolean found = false;
        for (HotNewComment a : stored.getHuida()) {
            // found becomes true if any answer matches, and later answers never reset it.
            found |= "半合成五千公里".equals(a.getContent());
        }
        assertTrue("answer not stored", found);
        // reply to the first answer from its thread
        click(row(root(question), "全合成一般一万公里左右。", true));
        FAQsAnswerDetailActivity thread = AppRun.next(question, FAQsAnswerDetailActivity.class);
        waitForText(thread, "全合成一般一万公里左右。");
        // The toolbar's right button on an answer thread opens CreateQuestionActivity as a reply
        // form, titled "回复".
        click(thread, R.id.btn_toolbar_right);
        CreateQuestionActivity reply = AppRun.next(thread, CreateQuestionActivity.class);
        assertNotNull(findText(root(reply), "回复"));
        click(reply, R.id.button_create_question);
        assertEquals("请输入你的回复内容", AppRun.toast());
        ((EditText) reply.findViewById(R.id.edit_create_question)).setText("短");
        click(reply, R.id.button_create_question);
        assertEquals("请输入6-50个字", AppRun.toast());
        ((EditText) reply.findViewById(R.id.edit_create_question)).setText("一万公里我也觉得合适");
        click(reply, R.id.button_create_question);
        AppRun.waitUntil("reply sent", reply::isFinishing);
        // After the reply screen finishes, the thread shows the new reply.
        waitForText(thread, "一万公里我也觉得合适");
    }
}

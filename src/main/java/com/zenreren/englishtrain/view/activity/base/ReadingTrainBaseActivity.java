/*
 * Base activity for reading exercises, showing the passage in a com.tencent.smtt WebView and the
 * questions in a ViewPager of ReadingSelectFragment pages. Subclasses assign webView and call
 * setWebViewSetting before getHtmlContent. getHtmlContent takes the first question's article,
 * turns newlines and two private-use characters into HTML, and wraps vocabulary words found in
 * text between tags in clickable spans that call the page's test function. It then loads the
 * result as one page. getTagContent both returns the replacement list and rewrites the content
 * field, and it blanks cwName on each matched item, so the caller's vocabulary list is changed.
 * initViewPager builds one fragment per TContent.
 */
package com.zenreren.englishtrain.view.activity.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.viewpager.widget.ViewPager;

import com.zenreren.englishtrain.model.ListenChoiceResQues;
import com.zenreren.englishtrain.model.TContent;
import com.zenreren.englishtrain.model.bean.QContent;
import com.zenreren.englishtrain.model.bean.ReadContentMatchBean;
import com.zenreren.englishtrain.model.sources.Vocabulary;
import com.zenreren.englishtrain.view.fragment.reading.ReadingSelectFragment;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.view.adapter.ViewPagerFragmentAdapter;

/**
 * 描述:  阅读使用独立的webview，需要与webview交互
 */
public abstract class ReadingTrainBaseActivity extends EnglishTrainDetailsBaseActivity {



    /**
     * Must be assigned by the subclass first; getHtmlContent returns early when it is null,
     * setWebViewSetting does not check.
     */
    protected WebView webView;
    protected ViewPager viewPager;
    protected List<ReadingSelectFragment> fragmentList;

    /**
     * Article HTML being built: getHtmlContent sets it and getTagContent reads and rewrites it, so
     * getTagContent needs it assigned first.
     */
    protected String content;


    protected void setWebViewSetting() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Tablets get 120 percent text zoom, other devices 100.
        int tetSize = ToolsUtils.isPad(this)?120:100;
        webView.getSettings().setTextZoom(tetSize);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
        });

        // Page script reaches the Plugin instance under the name "plugin"; JavaScript must stay
        // enabled for this bridge.
        webView.addJavascriptInterface(new Plugin(), "plugin");
    }

    /**
     * 获取网页样式及内容
     * @param ques
     * @param vocabularies
     */
    protected void getHtmlContent(ListenChoiceResQues ques, List<Vocabulary> vocabularies) {
        if (webView == null) return;
        // Only the first question's article is shown; an empty QList throws here.
        final QContent currentQuestion = ques.getQList().get(0);
        content = currentQuestion.getQuesArticle().replace("\n", "</br>")
                .replaceAll("\uf06c", "●")
                .replaceAll("\uf06e", "■");
        List<ReadContentMatchBean> contentBeans = getTagContent(vocabularies);
        // String.replace swaps every occurrence of each <pllpm> marker left by getTagContent for
        // its clickable span.
        for (ReadContentMatchBean bean : contentBeans) {
            content = content.replace(bean.getMatchcontent(), bean.getUpdateContent());
        }
        StringBuffer data = new StringBuffer();
        data.append("<!DOCTYPE html><html><head>")
                .append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">")
                .append("<meta name=\"format-detection\" content=\"telephone=no,email=no,adress=no\">")
                .append("<script src=\"file:///android_asset/js/test.js\"></script>")
                .append("</head><body style=\"word-wrap:break-word;\"><div>")
                .append(content)
                .append("</div></body></html>");
        // Caps image width at 90 percent and strips inline Times New Roman font-family
        // declarations.
        String htmlData = data.toString()
                .replaceAll("<img", "<img style='max-width:90%;height:auto;'")
                .replaceAll("font-family:'Times New Roman'","");
        webView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
    }

    /**
     * 获取match内容
     */
    public List<ReadContentMatchBean> getTagContent(List<Vocabulary> cVocabularies) {
        List<ReadContentMatchBean> readContentMatchBeans = new ArrayList<>();
        // Number of vocabulary items matched so far; once it reaches the list size, both loops
        // stop.
        int count = 0;
        //括号也当作标签分隔，使括号内的文字单独参与匹配
        String updateContent = content.replace("(", "<>");
        updateContent = updateContent.replace(")", "<>");
        // Captures the text between a '>' and the next '<'; e.g. in "<p>a cat</p>" group 1 is "a
        // cat". Only the bracket-split copy is searched, while replacements go into content
        // itself.
        Pattern pattern = Pattern.compile("[>]([^<>]*)[<]");
        Matcher matcher = pattern.matcher(updateContent);
        out: while (matcher.find()) {
            String matcherContent = matcher.group(1);
            if (count==cVocabularies.size())break;
            if(!TextUtils.isEmpty(matcherContent)){
                for (int i = 0; i < cVocabularies.size(); i++) {
                    String cwName = cVocabularies.get(i).getCwName();
                    // Blank names are skipped, and matched items are blanked below, so each item
                    // is wrapped at most once.
                    if(TextUtils.isEmpty(cwName)){
                        if (count==cVocabularies.size())break out;continue;
                    }
                    // The word needs a quote, whitespace or word boundary before it, an optional
                    // suffix d, ed, s, es, er, ers or ing, then a comma, period, question mark,
                    // quote or whitespace. E.g. "play" in "kids playing here" gives group 2 "play"
                    // and group 3 "ing"; a word ending the fragment with nothing after it does not
                    // match.
                    Pattern p = Pattern.compile("(\"|'|\\s|\\b){1}(" + Pattern.quote(cwName) + ")(d|ed|s|es|er|ers|ing)?(,|\\.|\\?|'|\"|\\s){1}");
                    Matcher m = p.matcher(matcherContent);
                    if (m.find()) {
                        ReadContentMatchBean readContentMatchBean = new ReadContentMatchBean();
                        readContentMatchBean.setCode(cVocabularies.get(i).getCwCode());
                        // Word plus any suffix, e.g. "playing" in the example above.
                        String matchContent = m.group(2)+(m.group(3)==null?"":m.group(3));
                        Log.e("aaaaa",matchContent+"是否包含:"+content.indexOf(matcherContent));
                        readContentMatchBean.setContent(cwName);
                        Log.e("aaaaa","整段内容："+matcherContent);
                        String replaceContent = "<pllpm>"+matchContent+"</pllpm>";
                        // Wraps each occurrence of the word within this fragment, but only the
                        // first occurrence of the fragment in content is rewritten.
                        String subContent = matcherContent.replace(matchContent, replaceContent);
                        // Pattern.quote and quoteReplacement keep regex characters in the article
                        // literal.
                        content=content.replaceFirst(Pattern.quote(matcherContent),Matcher.quoteReplacement(subContent));
                        Log.e("aaaa","替换后的subContent:"+subContent);
                        Log.e("aaaaa",matchContent+"替换后。。是否包含:"+content.indexOf(subContent));
                        readContentMatchBean.setMatchcontent(replaceContent);
                        // Name and code are escaped so quotes or angle brackets in them do not end
                        // the quoted JavaScript arguments or the onclick attribute.
                        readContentMatchBean.setUpdateContent("<span onclick=\"test('"+escapeJsString(cwName)+"','"+escapeJsString(String.valueOf(cVocabularies.get(i).getCwCode()))+"')\" style=\"text-decoration:none;border-bottom:1px dashed #000000;color:#000000;\">"+matchContent+"</span>");
                        readContentMatchBeans.add(readContentMatchBean);
                        // Changes the caller's Vocabulary object, which is how later fragments
                        // skip this item.
                        cVocabularies.get(i).setCwName("");
                        count++;
                        //后续词汇在已替换的片段上继续匹配
                        matcherContent = subContent;
                    }
                }
            }
        }
        return readContentMatchBeans;
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }



    /**
     * Receives calls from page script under the name registered in setWebViewSetting; the param is
     * logged and a Runnable is posted to the UI thread.
     */
    public class Plugin {
        @JavascriptInterface
        public void call(final String param) {
            Log.e("aaaa", "点击-->" + param);
            ReadingTrainBaseActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    protected void clickKlg(String param){

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView after super.onDestroy frees its native resources when the screen
        // ends.
        if (webView!=null){
            webView.destroy();
        }
    }

    protected void initViewPager(List<TContent> qtypeContent, int trainState) {
        // A null list leaves the pager and fragmentList untouched.
        if (qtypeContent == null) return;
        fragmentList = new ArrayList<>();
        for (TContent content : qtypeContent) {
            ReadingSelectFragment selectFragment = new ReadingSelectFragment();
            // Each fragment gets its TContent by a direct call and trainState through its
            // arguments Bundle.
            selectFragment.getQContent(content);
            Bundle bundle = new Bundle();
            bundle.putInt("trainState", trainState);
            selectFragment.setArguments(bundle);
            fragmentList.add(selectFragment);
        }
        ViewPagerFragmentAdapter pagerFragmentAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerFragmentAdapter);
        // The offscreen limit equals the page count, so ViewPager keeps every page's fragment
        // alive once created.
        viewPager.setOffscreenPageLimit(fragmentList.size());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}

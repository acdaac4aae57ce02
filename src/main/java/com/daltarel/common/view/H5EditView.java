/*
 * Compound view that inflates a title field, a content field, a clear icon for the title, a
 * character counter and an image. Both fields share one input filter, which rejects a whole
 * insertion if it contains any character the pattern matches. Each field also has a text watcher
 * that cuts the text back to its maximum length and caches the latest text for the getters. The
 * setters for title and content write through the fields, so their text passes through the same
 * filter and watcher as typed input.
 */
package com.daltarel.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltarel.R;
import com.daltarel.common.utils.GlideUtils;
import com.daltarel.common.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class H5EditView extends LinearLayout {
    private ImageView ivDelete;
    private EditText etTitle;
    private EditText etContent;
    private TextView tvNum;
    private ImageView iv;
    private String title="";
    /**
     * Checked on every title change; the default of 48 applies until setMaxTitleLength is called.
     */
    int maxTitleLength=48;
    private String content="";
    int maxContentLength=68;

    public H5EditView(Context context) {
        this(context,null);
    }

    public H5EditView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public H5EditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The field initializer for inputFilter has already run when this body starts, so init()
        // can attach it.
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_h5_edit,this,true);
        etTitle = findViewById(R.id.et_title);
        ivDelete = findViewById(R.id.iv_delete);
        etContent = findViewById(R.id.et_content);
        tvNum = findViewById(R.id.tv_num);
        iv = findViewById(R.id.iv);
        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the title watcher, which sees an empty string and hides
                // this icon.
                etTitle.setText("");
            }
        });
        // The filter runs before the watcher, so a rejected insertion never changes the text and
        // never reaches the watcher.
        etTitle.setFilters(new InputFilter[]{inputFilter});
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cache is updated before the length check, so for a moment it can hold the
                // over-long text. The setText below fires this watcher again with the shortened
                // text. For example, pasting up to 50 characters with a limit of 48 sets the first
                // 48, and the nested call caches those 48 and shows the clear icon.
                title=etTitle.getText().toString();
                if (title.length()>maxTitleLength){
                    etTitle.setText(title.substring(0,maxTitleLength));
                    // setText moves the cursor to the start, so it is put back at the end of the
                    // kept text.
                    etTitle.setSelection(maxTitleLength);
                    ToastUtil.showTextToast(getContext(),"字数超过限制");
                }else {
                    if (TextUtils.isEmpty(title)){
                        ivDelete.setVisibility(GONE);
                    }else {
                        ivDelete.setVisibility(VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etContent.setFilters(new InputFilter[]{inputFilter});
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                content=etContent.getText().toString();
                if (content.length()>maxContentLength){
                    etContent.setText(content.substring(0,maxContentLength));
                    etContent.setSelection(maxContentLength);
                    ToastUtil.showTextToast(getContext(),"字数超过限制");
                }else {
                    // This path only runs when the text is within the limit; after a cut, the
                    // nested watcher call updates the counter. For example, 12 characters shows
                    // "12/68" with the default limit.
                    tvNum.setText(content.length()+"/"+maxContentLength);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Text already in the field is not re-trimmed; the new limit takes effect on the next change.
     */
    public void setMaxTitleLength(int maxTitleLength) {
        this.maxTitleLength = maxTitleLength;
    }

    public void setMaxContentLength(int maxContentLength) {
        this.maxContentLength = maxContentLength;
    }

    /**
     * Returns the text cached at the last change, or "" if the field has never changed.
     */
    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
    public void setTitle(String title) {
        // EditText applies its input filters to setText as well, so a value containing a matched
        // character is rejected as a whole.
        etTitle.setText(title);
    }
    public void setContent(String content) {
        etContent.setText(content);
    }

    public void setImgUrl(String url) {
        GlideUtils.showImage(getContext(), url, iv);
    }

    /**
     * 输入框的过滤器
     */
    InputFilter inputFilter = new InputFilter() {
        //过滤表情符号
        Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The match runs over the whole source, not just the range from start to end.
            // Returning null keeps the inserted text, and returning "" drops all of it.
            Matcher matcher = pattern.matcher(source);
            //正则匹配过滤
            if (!matcher.find()) {
                //没有找到
                return null;
            } else {
                //过滤字符串
                Toast.makeText(getContext(), "只能输入汉字,英文，数字", Toast.LENGTH_SHORT).show();
                return "";
            }
        }
    };
}

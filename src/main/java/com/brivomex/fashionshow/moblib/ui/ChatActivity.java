/*
 * Started through toChat with the partner's IM user name and a title, it reads the whole
 * conversation from the IM chat manager into an array adapter and rebuilds that list after each
 * send. Text messages render in the stock list row; any other type renders as a square image, a
 * third of the screen wide, loaded from the message text. Text typed in the box, or a picture
 * returned from the picker, goes straight to the chat manager, and the list then refreshes.
 * Tapping an image collects every image message with its on-screen rectangle and hands them to the
 * app's action listener.
 */
package com.brivomex.fashionshow.moblib.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivomex.fashionshow.moblib.MobHelper;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.utils.ShowCameraUtils;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat with one IM user: the partner's name, the conversation's messages (texts and pictures; a
 * tapped picture opens the big-image scan) and a box to send text or a picked picture.
 */
public class ChatActivity extends BaseActivity {
    /**
     * Extra keys shared by toChat and onCreate.
     */
    private static final String EXTRA_USER_NAME = "userId";
    private static final String EXTRA_TITLE = "title";

    private String mToChatUserName;
    private ArrayAdapter<EMMessage> mAdapter;
    private ListView mLvMessage;
    private EditText mEtContent;

    public static void toChat(Context context, String imUserName, String title) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_USER_NAME, imUserName);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        mToChatUserName = getIntent().getStringExtra(EXTRA_USER_NAME);
        ((TextView) findViewById(R.id.tv_chat_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        mAdapter = new ArrayAdapter<EMMessage>(this, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                EMMessage message = getItem(position);
                if (message.getType() == EMMessage.Type.TXT) {
                    // A recycled view is reused only when it is a TextView, because image rows are
                    // plain ImageViews that the stock row cannot reuse.
                    TextView textView = (TextView) super.getView(position, convertView instanceof TextView ? convertView : null, parent);
                    textView.setText(message.getText());
                    return textView;
                }
                // Image rows are built fresh on every call and never recycled.
                ImageView imageView = new ImageView(ChatActivity.this);
                // For example, a 1080 px wide screen gives 360 px squares.
                int size = getResources().getDisplayMetrics().widthPixels / 3;
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                Glide.with(ChatActivity.this).load(message.getText()).into(imageView);
                return imageView;
            }
        };
        mLvMessage = findViewById(R.id.lv_chat_message);
        mLvMessage.setAdapter(mAdapter);
        mLvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only image rows react to taps; text rows ignore them.
                if (mAdapter.getItem(position).getType() == EMMessage.Type.IMAGE) {
                    scanImages(position);
                }
            }
        });
        findViewById(R.id.btn_chat_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowCameraUtils.showCamera(ChatActivity.this, false, 1);
            }
        });
        mEtContent = findViewById(R.id.et_chat_content);
        findViewById(R.id.btn_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEtContent.getText().toString().trim();
                // Blank or whitespace-only input sends nothing.
                if (TextUtils.isEmpty(content)) return;
                EMClient.getInstance().chatManager()
                        .sendMessage(EMMessage.createTxtSendMessage(content, mToChatUserName));
                mEtContent.setText("");
                // Reloads the whole conversation so the sent message appears.
                refreshMessages();
            }
        });
        refreshMessages();
    }

    private void refreshMessages() {
        // Clears the list and then re-adds every message, so each refresh walks the full
        // conversation.
        mAdapter.clear();
        for (EMMessage message : EMClient.getInstance().chatManager()
                .getConversation(mToChatUserName, true).getAllMessages()) {
            mAdapter.add(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result that carries an intent is handled; everything else is left to the
        // base class.
        if (requestCode != ShowCameraUtils.CARD_REQUEST_CODE || data == null) return;
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        EMClient.getInstance().chatManager()
                .sendMessage(EMMessage.createImageSendMessage(items.get(0).path, false, mToChatUserName));
        refreshMessages();
    }

    /** The conversation's pictures with their places on screen (empty when scrolled off), opened at the tapped one. */
    private void scanImages(int tapped) {
        List<String> images = new ArrayList<>();
        List<Rect> rects = new ArrayList<>();
        int current = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (mAdapter.getItem(i).getType() != EMMessage.Type.IMAGE) continue;
            // Maps the tapped list position to its index among the images; for example, with rows
            // text, image, text, image and the fourth row tapped, current is 1.
            if (i == tapped) current = images.size();
            images.add(mAdapter.getItem(i).getText());
            Rect rect = new Rect();
            // The child index is the list position minus the first visible position; rows off
            // screen give null and keep an empty Rect, so the rect list stays aligned with the
            // image list.
            View child = mLvMessage.getChildAt(i - mLvMessage.getFirstVisiblePosition());
            if (child != null) child.getGlobalVisibleRect(rect);
            rects.add(rect);
        }
        // Nothing happens when no action listener has been registered.
        if (MobHelper.getInstance().getMobActionListener() != null) {
            MobHelper.getInstance().getMobActionListener().onBigImgScan(this, current, images, rects);
        }
    }
}

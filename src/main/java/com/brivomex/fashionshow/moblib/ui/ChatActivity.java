package com.brivomex.fashionshow.moblib.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.brivomex.fashionshow.publicaudience.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

/**
 * Chat with one IM user: the conversation's messages and a box to send text.
 */
public class ChatActivity extends BaseActivity {
    private static final String EXTRA_USER_NAME = "userId";
    private static final String EXTRA_TITLE = "title";

    private String mToChatUserName;
    private ArrayAdapter<String> mAdapter;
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
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_chat_message)).setAdapter(mAdapter);
        mEtContent = (EditText) findViewById(R.id.et_chat_content);
        findViewById(R.id.btn_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) return;
                EMClient.getInstance().chatManager()
                        .sendMessage(EMMessage.createTxtSendMessage(content, mToChatUserName));
                mEtContent.setText("");
                refreshMessages();
            }
        });
        refreshMessages();
    }

    private void refreshMessages() {
        mAdapter.clear();
        for (EMMessage message : EMClient.getInstance().chatManager()
                .getConversation(mToChatUserName, true).getAllMessages()) {
            mAdapter.add(message.getText());
        }
    }
}

/*
 * Chat screen for the hero. onCreate inflates the chat_room layout, binds the hero's picture and
 * name and the message controls, and routes send taps to sendMessage. sendMessage reads the text
 * field, appends its text as a new TextView at the end of messageList and clears the field, so the
 * order of the list's children is the order of the sends.
 */
package com.cyvitix.videocall.saraviloid;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.techcoapp.fakevideocall.chaeunwoo.R;

/**
 * Chat with the hero. Each message sent is added below the earlier ones.
 */
public class Chat_Room extends AppCompatActivity {

    public ImageView heroImage;
    public TextView heroName;
    public LinearLayout messageList;
    public EditText messageText;
    public Button sendButton;

    public void sendMessage(View v){
        String message = messageText.getText().toString();
        // An empty field sends nothing.
        if (message.isEmpty())
            return;
        // A fresh view is added at the end for each send, so sending "Hello" and then "How are
        // you?" gives children 0 and 1 in that order.
        TextView messageView = new TextView(this);
        messageView.setText(message);
        messageList.addView(messageView);
        // Clearing the field means a second tap without new typing hits the empty check and adds
        // nothing.
        messageText.setText("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super . onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT < 40 ){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.chat_room);
        heroImage   = findViewById(R . id . img_hero_chat) ;
        heroName    = findViewById(R . id . name_hero_chat) ;
        messageList = findViewById(R . id . chat_messages) ;
        messageText = findViewById(R . id . chat_text) ;
        sendButton  = findViewById(R . id . chat_send) ;

        heroImage.setBackgroundResource(R.drawable.img_chat);
        heroName.setText(getString(R.string.Chat_name));
        sendButton.setOnClickListener(this::sendMessage);
    }
}

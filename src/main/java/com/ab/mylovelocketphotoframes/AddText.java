package com.ab.mylovelocketphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

/**
 * Asks for the text of a new sticker. Done returns it to EditActivity in the extra "TADA"; back
 * returns RESULT_CANCELED.
 */
public class AddText extends AppCompatActivity implements View.OnClickListener {

    EditText text_input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtext);
        text_input = (EditText) findViewById(R.id.text_input);
        findViewById(R.id.done_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent result = new Intent();
        result.putExtra("TADA", text_input.getText().toString());
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}

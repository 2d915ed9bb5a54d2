/*
 * Shows the main layout and opens Quiz when the start button is tapped. The activity is its own
 * click listener, so onClick opens the quiz for any view it is set on; only start is.
 */
package com.dorrotro.countriesquiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The menu and the app's start. Quiz returns here from its OK button and the back key.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        Button start = findViewById(R.id.start);
        start.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        Intent intentQuiz = new Intent(this, Quiz.class);
        startActivity(intentQuiz);

    }

}

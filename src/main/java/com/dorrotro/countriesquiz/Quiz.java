/*
 * Runs a 49-question flag quiz. Each question shows a flag and three buttons: one holds the
 * country's name, and the others hold names drawn from that country's neighbour list. onCreate
 * picks a layout by screen size, loads a banner ad, builds the country objects and shuffles them
 * together with their parallel flag-image array, then calls play. play advances the shared cursor
 * pos, fills the current country through loadCountry, shows its flag and places the names through
 * resolve, setNames and setWrongNames. Answer taps go through red and find_answer, whose shared
 * updatable flag lets only the first tap per question score. After the last question, play shows
 * the score layout and save stores the score if it is the first one saved or beats the stored one.
 */
package com.dorrotro.countriesquiz;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Random;

/**
 * One Activity holds the whole game: question state, score and the answer buttons all live in
 * fields shared by its methods, and onClick serves as the single listener for every button it
 * wires up.
 */
public class Quiz extends Activity  implements View.OnClickListener {

    /**
     * Each country field here, and those from ugor onward, is an identity key: onCreate puts the
     * same objects into database, and loadCountry picks what to fill by comparing against these
     * fields with ==.
     */
    public tCountry Austria;
    public tCountry Albania;
    public tCountry Andorra;
    public tCountry Belgium;
    public tCountry Belarus;
    public tCountry Germ;
    public tCountry Lij;
    public tCountry Nider;
    public tCountry Monaco;
    public tCountry Moldova;
    public tCountry Malta;
    public tCountry Luksem;
    public tCountry Lytva;
    public tCountry Latvia;
    public tCountry Kosovo;
    public tCountry Cyprus;
    public tCountry Kazajstan;
    public tCountry Italy;
    public tCountry Spain;
    public tCountry Iceland;
    public tCountry Ireland;
    public tCountry Estonia;
    public tCountry Denmark;
    public tCountry Georgia;
    public tCountry UKingdom;
    public tCountry Greece;
    public tCountry BosniaHerzegovina;
    public tCountry Bulgaria;
    public tCountry Azerbaijan;
    public tCountry Vatican;
    /**
     * Question order for this run. It is index-aligned with myImageList, so database[i] and
     * myImageList[i] must always describe the same country, before and after ShuffleArrays.
     */
    public tCountry[] database;
    /**
     * Index of the next question to show. play reads database[pos] and myImageList[pos], then
     * increments it, so during a question it is one past the question on screen.
     */
    public int pos = 0;
    /**
     * Number of questions. play compares pos against it, so it must not exceed the length of
     * database or myImageList, which both have 49 entries.
     */
    public int DATA_SIZE = 49;
    /**
     * Country of the question on screen, set by play and read by find_answer to get the correct
     * name.
     */
    public tCountry solucion;
    public Button one;
    public Button two;
    public Button three;
    public Button next;
    public tCountry ugor;
    public tCountry chej;
    public tCountry slovenia;
    public tCountry shveitz;
    public tCountry sanm;
    public tCountry mak;
    public tCountry jorv;
    public tCountry poland;
    public tCountry serbia;
    public tCountry rum;
    public tCountry slovakia;
    public tCountry sweden;
    public tCountry norv;
    public tCountry france;
    public tCountry turk;
    public tCountry finland;
    public tCountry ukraine;
    public tCountry port;
    public tCountry chor;
    SharedPreferences prefs = null;
    /**
     * Correct answers so far in this run. Only update_score raises it, at most once per question.
     */
    int score = 0;
    /**
     * Flag drawables in the same order as the database literal in onCreate: entry 0 pairs with
     * Austria, entry 1 with Azerbaijan, and so on to entry 48 with sweden. Reordering one list
     * without the other shows wrong flags.
     */
    public int[] myImageList = new int[]
    {
            R.drawable.austria,
            R.drawable.azerbaigan, R.drawable.albania, R.drawable.andorra,
            R.drawable.bilorus, R.drawable.belgia, R.drawable.bolgaria,
            R.drawable.bosniaiger, R.drawable.vatican, R.drawable.uk,
            R.drawable.grecia, R.drawable.gruzia, R.drawable.dania,
            R.drawable.estonia, R.drawable.irlandia, R.drawable.islandia,
            R.drawable.spain, R.drawable.italia, R.drawable.kazajstan,
            R.drawable.kipr, R.drawable.kosovo, R.drawable.latvia,
            R.drawable.lytva, R.drawable.lijtenshtein, R.drawable.luksemburg,
            R.drawable.malta, R.drawable.moldova, R.drawable.monaco,
            R.drawable.niderlandia, R.drawable.deutch, R.drawable.norvegiya,
            R.drawable.pivnichnamakedonia, R.drawable.poland, R.drawable.portugalia,
            R.drawable.rumunia, R.drawable.sanmarino, R.drawable.serbia,
            R.drawable.slovachynna, R.drawable.slovenia, R.drawable.turkey,
            R.drawable.ugorchyna, R.drawable.ukraine, R.drawable.finland,
            R.drawable.france, R.drawable.jorvatia, R.drawable.chejia,
            R.drawable.chornogoria, R.drawable.shveitzaria, R.drawable.shvetzia
    };
    /**
     * Evaluated at construction, after score and DATA_SIZE are set, so it starts as "0/49".
     * update_score and play later rebuild it with the localized score label in front.
     */
    public String scoreText = score + "/" + DATA_SIZE;
    /**
     * True while the current question is unanswered. find_answer clears it after the first tap,
     * and play sets it again, so red, find_answer and update_score all act only once per question.
     */
    public boolean updatable = true;
    /**
     * Banner view found in whichever layout onCreate chose, so every one of those layouts needs a
     * view with id adView.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView and the findViewById calls below, as the Activity
        // lifecycle requires.
        super.onCreate(savedInstanceState);

        // Pick the layout by the screen diagonal in inches
        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm with the display's pixel size and its physical dots per inch on each axis,
        // which the lines below divide to get inches.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        double wi = width / dm.xdpi;
        double hi = height / dm.ydpi;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        // Diagonal by Pythagoras, rounded to one decimal. Example: 1080 by 1920 pixels at 420 dpi
        // gives about 2.571 and 4.571 inches, sqrt(6.61 + 20.90) ≈ 5.245, then round(52.45) / 10.0
        // = 5.2.
        double screenInches = Math.round(Math.sqrt(x + y) * 10) / 10.0;

        // Bands: [5.7, 7.0) uses quiz, [7.0, 8.9) uses big, 8.9 and up uses extra, and anything
        // below 5.7 falls to small. The 5.2-inch example above therefore gets small.
        if (screenInches>=5.7 && screenInches<7.0) {

            setContentView(R.layout.quiz);

        }else if (screenInches>=7.0 && screenInches<8.9) {

            setContentView(R.layout.big);

        }else if (screenInches>=8.9) {

            setContentView(R.layout.extra);

        }else{

            setContentView(R.layout.small);

        }

        // The completion callback is empty, and the ad request below is sent right away without
        // waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The layout chosen above must also provide score2, pictura, variant_one, variant_two,
        // variant_three and next, since the code below looks them all up by id.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest= new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        TextView score2 = findViewById(R.id.score2);
        // Shows the starting "score 0/49" line before any question is answered.
        score2.setText(getResources().getString(R.string.score) + " " + score + "/" + DATA_SIZE);

        // Relies on the theme giving this Activity an action bar, because getActionBar returns
        // null when there is none.
        getActionBar().hide();

        // Holds only the firstrun flag. saveScore keeps the score in a separate file named "prefs".
        prefs = getSharedPreferences("com.dorrotro.countriesquiz", MODE_PRIVATE);

        ImageView flag = findViewById(R.id.pictura);
        // White fill behind the flag image, visible around flags that do not cover the whole view.
        flag.setBackgroundColor(Color.WHITE);

        one = findViewById(R.id.variant_one);
        two = findViewById(R.id.variant_two);
        three = findViewById(R.id.variant_three);
        next = findViewById(R.id.next);

        // All four buttons share this Activity as their listener, so onClick tells them apart by
        // view id.
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        next.setOnClickListener(this);

        // The objects are only created here. name and vecinos are filled per question by
        // loadCountry.
        Austria = new tCountry();
        Azerbaijan = new tCountry();
        Albania = new tCountry();
        Andorra = new tCountry();
        Belgium = new tCountry();
        Belarus = new tCountry();
        Bulgaria = new tCountry();
        BosniaHerzegovina = new tCountry();
        Vatican = new tCountry();
        UKingdom = new tCountry();
        Greece = new tCountry();
        Georgia = new tCountry();
        Denmark = new tCountry();
        Estonia = new tCountry();
        Ireland = new tCountry();
        Iceland = new tCountry();
        Spain = new tCountry();
        Italy = new tCountry();
        Kazajstan = new tCountry();
        Cyprus = new tCountry();
        Kosovo = new tCountry();
        Latvia = new tCountry();
        Lytva = new tCountry();
        Lij = new tCountry();
        Luksem = new tCountry();
        Malta = new tCountry();
        Moldova = new tCountry();
        Monaco = new tCountry();
        Nider = new tCountry();
        Germ = new tCountry();
        norv = new tCountry();
        mak = new tCountry();
        poland = new tCountry();
        port = new tCountry();
        rum = new tCountry();
        sanm = new tCountry();
        serbia = new tCountry();
        slovakia = new tCountry();
        slovenia = new tCountry();
        turk = new tCountry();
        ugor = new tCountry();
        ukraine = new tCountry();
        finland = new tCountry();
        france = new tCountry();
        jorv = new tCountry();
        chej = new tCountry();
        chor = new tCountry();
        shveitz = new tCountry();
        sweden = new tCountry();

        // The order here must match myImageList entry by entry, because ShuffleArrays and
        // update_image pair the two arrays only by index.
        database = new tCountry[]
                {
                        Austria, Azerbaijan, Albania, Andorra, Belarus, Belgium,
                        Bulgaria, BosniaHerzegovina, Vatican, UKingdom, Greece,
                        Georgia, Denmark, Estonia, Ireland, Iceland, Spain, Italy,
                        Kazajstan, Cyprus, Kosovo, Latvia, Lytva, Lij, Luksem,
                        Malta, Moldova, Monaco, Nider, Germ, norv, mak, poland, port,
                        rum, sanm, serbia, slovakia, slovenia, turk, ugor, ukraine,
                        finland, france, jorv, chej, chor, shveitz, sweden
                };

        // Shuffled once per Activity instance, so each run, including one started by the restart
        // button, asks the questions in a new order.
        ShuffleArrays(database, myImageList);

        // Shows the first question, leaving pos at 1.
        play();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.variant_one:
                // red must run before find_answer: find_answer clears updatable, and red paints
                // only while it is still set, so later taps on the same question leave the colours
                // as they are.
                red();
                find_answer(1);
                // Shown after every answer tap, including repeat taps, since it does not depend on
                // updatable.
                next.setVisibility(View.VISIBLE);
                break;

            case R.id.variant_two:
                red();
                find_answer(2);
                next.setVisibility(View.VISIBLE);
                break;

            case R.id.variant_three:
                red();
                find_answer(3);
                next.setVisibility(View.VISIBLE);
                break;

            case R.id.next:

                // play either loads the next question or, once pos reaches DATA_SIZE, switches to
                // the score screen.
                play();
                break;

            case R.id.pictura:

                play();
                break;

            case R.id.restart:

                // Starts a fresh Quiz, which builds its own shuffled order and starts score at
                // zero.
                Intent intentStart = new Intent(this, Quiz.class);
                startActivity(intentStart);

                break;

            case R.id.ok:

                // Goes to the menu Activity without saving again, since play's last branch already
                // called save.
                Intent intentMenu = new Intent(this, MainActivity.class);
                startActivity(intentMenu);
                break;

        }

    }

    /**
     * Chooses which of the three buttons gets the correct name. The parameter shadows the field of
     * the same name but receives the same object from play.
     */
    public void resolve(tCountry solucion){

        Random rand = new Random();
        // nextInt(3) returns 0, 1 or 2, which setNames maps to buttons one, two and three.
        int my_choice_position = rand.nextInt(3);

        setNames(my_choice_position, solucion, one, two, three);

    }

    /**
     * Returns an int in [min, max), because Math.random() is below 1. Example: min 0 and max 5
     * give 0 to 4, so the result is always a valid index into an array of length max.
     */
    public int getRandomNumber(int min, int max) {

        return (int) (Math.random() * (max - min) + min);

    }

    /**
     * Puts the correct name on the chosen button and hands the other two, in on-screen order, to
     * setWrongNames. A position outside 0 to 2 would set no text at all.
     */
    public void setNames(int my_choice_position, tCountry solutie, Button one, Button two, Button three){

        if (my_choice_position==0){

            one.setText(solutie.name);
            setWrongNames(two, three, solutie);

        }else if (my_choice_position==1){

            two.setText(solutie.name);
            setWrongNames(one,three, solutie);

        }else if (my_choice_position==2){

            three.setText(solutie.name);
            setWrongNames(one, two, solutie);

        }

    }

    /**
     * Fills two distractor buttons from the neighbour list of the correct country, without
     * repeating an entry. With exactly one entry, the second button is hidden. With zero entries,
     * neither button changes and both keep their text from the previous question.
     */
    public void setWrongNames(Button one, Button two, tCountry solution){

        if (solution.vecinos.length>=2) {

            // With two entries, both get shown and only their placement varies. With eight, any
            // two distinct ones of the eight can appear.
            int random = getRandomNumber(0, solution.vecinos.length);
            one.setText(solution.vecinos[random]);
            int random2 = getRandomNumber(0, solution.vecinos.length);

            // Redraws until the second index differs from the first. This ends only because the
            // branch guarantees at least two entries. Example: with length 2 and first index 1,
            // the loop stops on the first draw of 0.
            while (random2 == random) {

                random2 = getRandomNumber(0, solution.vecinos.length);

            }

            two.setText(solution.vecinos[random2]);


        }else if(solution.vecinos.length==1){

            // Only one distractor exists, so the last button is removed with GONE instead of
            // showing a duplicate. play makes it visible again before the next question.
            one.setText(solution.vecinos[0]);
            two.setVisibility(View.GONE);

        }

    }

    /**
     * Marks the button that holds the correct name in green and scores only if that button is the
     * one tapped. variant is 1, 2 or 3 for buttons one, two and three.
     */
    public void find_answer(int variant){

        // Compared as text, so the correct button is found by what it shows rather than by the
        // position resolve drew.
        String solutie = solucion.name;

        if (updatable) {
            // The chain stops at the first button whose text equals the name. Example: if the name
            // sits on button two and variant is 3, button two turns green, button three stays red
            // from red(), and score stays the same.
            if (solutie.equals(one.getText().toString())) {

                colorize(one);

                // update_score checks updatable again, which is still true here because it is
                // cleared only after this block.
                if (variant == 1) {

                    update_score();

                }

            } else if (solutie.equals(two.getText().toString())) {

                colorize(two);

                if (variant == 2) {

                    update_score();

                }

            } else if (solutie.equals(three.getText().toString())) {

                colorize(three);

                if (variant == 3) {

                    update_score();

                }

            }

            // Locks the question, so later taps only reveal the next button and cannot change
            // colours or score.
            updatable = false;

        }

    }

    /**
     * Marks the correct button. It is called after red, so it overrides that button's red.
     */
    public void colorize (Button a){

        a.setBackgroundColor(Color.GREEN);

    }

    /**
     * Paints all three red as the default wrong state, then find_answer turns the correct one
     * green. It only runs while the question is unanswered.
     */
    public void red (){

        if (updatable) {

            one.setBackgroundColor(Color.RED);
            two.setBackgroundColor(Color.RED);
            three.setBackgroundColor(Color.RED);

        }

    }

    /**
     * Restores the unanswered look, a half-transparent black (alpha 0x80), before each new
     * question.
     */
    public void reset_color (){

        one.setBackgroundColor(Color.parseColor("#80000000"));
        two.setBackgroundColor(Color.parseColor("#80000000"));
        three.setBackgroundColor(Color.parseColor("#80000000"));

    }

    /**
     * Only the branch for the passed object runs, and matching is by reference against the fields,
     * so a tCountry not held in one of them gets nothing set. The strings come from resources, so
     * the names follow the device language. Every array set here has at least two entries, so
     * setWrongNames always takes its two-distractor branch.
     */
    public void loadCountry(tCountry solution){

        // Each call fetches the strings afresh and overwrites both fields, so the text follows the
        // current locale even when the Activity is recreated.
        if (solution==Austria){

            Austria.vecinos = new String[]{getResources().getString(R.string.chejia), getResources().getString(R.string.slovachynna), getResources().getString(R.string.ugorchyna), getResources().getString(R.string.slovenia), getResources().getString(R.string.italia), getResources().getString(R.string.shveitzaria), getResources().getString(R.string.lijtenshtein), getResources().getString(R.string.deutch)};
            Austria.name = getResources().getString(R.string.austria);

        }else if (solution==Azerbaijan){

            Azerbaijan.vecinos = new String[] {getResources().getString(R.string.armenia), getResources().getString(R.string.gruzia), getResources().getString(R.string.iran), getResources().getString(R.string.kazajstan), getResources().getString(R.string.Russia), getResources().getString(R.string.turkey), getResources().getString(R.string.turkm)};
            Azerbaijan.name = getResources().getString(R.string.azerbaigan);

        }else if (solution==Albania){

            Albania.vecinos = new String[] {getResources().getString(R.string.grecia), getResources().getString(R.string.italia), getResources().getString(R.string.chornogoria), getResources().getString(R.string.pivnichnamakedonia), getResources().getString(R.string.kosovo)};
            Albania.name = getResources().getString(R.string.albania);

        }else if (solution==Andorra){

            // A two-entry list like this one means setWrongNames always shows both names and only
            // shuffles which button each lands on.
            Andorra.vecinos = new String[] {getResources().getString(R.string.france), getResources().getString(R.string.spain)};
            Andorra.name = getResources().getString(R.string.andorra);

        }else if(solution==Belgium) {

            Belgium.vecinos = new String[]{getResources().getString(R.string.france), getResources().getString(R.string.deutch), getResources().getString(R.string.luksemburg), getResources().getString(R.string.niderlandia), getResources().getString(R.string.uk)};
            Belgium.name = getResources().getString(R.string.belgia);

        }else if(solution==Belarus) {

            Belarus.vecinos = new String[]{getResources().getString(R.string.lytva), getResources().getString(R.string.latvia), getResources().getString(R.string.poland), getResources().getString(R.string.Russia), getResources().getString(R.string.ukraine)};
            Belarus.name = getResources().getString(R.string.bilorus);

        }else if(solution==Bulgaria) {

            Bulgaria.vecinos = new String[]{getResources().getString(R.string.grecia), getResources().getString(R.string.pivnichnamakedonia), getResources().getString(R.string.rumunia), getResources().getString(R.string.serbia), getResources().getString(R.string.turkey)};
            Bulgaria.name = getResources().getString(R.string.bolgaria);

        }else if(solution==BosniaHerzegovina) {

            BosniaHerzegovina.vecinos = new String[]{getResources().getString(R.string.jorvatia), getResources().getString(R.string.chornogoria), getResources().getString(R.string.serbia)};
            BosniaHerzegovina.name = getResources().getString(R.string.bosniaiger);

        }else if(solution==Vatican) {

            Vatican.vecinos = new String[]{getResources().getString(R.string.italia), getResources().getString(R.string.albania), getResources().getString(R.string.chornogoria)};
            Vatican.name = getResources().getString(R.string.vatican);

        }else if(solution==UKingdom) {

            UKingdom.vecinos = new String[]{getResources().getString(R.string.belgia), getResources().getString(R.string.dania), getResources().getString(R.string.france), getResources().getString(R.string.deutch), getResources().getString(R.string.irlandia), getResources().getString(R.string.niderlandia), getResources().getString(R.string.norvegiya)};
            UKingdom.name = getResources().getString(R.string.uk);

        }else if(solution==Greece) {

            Greece.vecinos = new String[]{getResources().getString(R.string.albania), getResources().getString(R.string.bolgaria), getResources().getString(R.string.kipr), getResources().getString(R.string.italia), getResources().getString(R.string.egypt), getResources().getString(R.string.lib), getResources().getString(R.string.pivnichnamakedonia), getResources().getString(R.string.turkey)};
            Greece.name = getResources().getString(R.string.grecia);

        }else if(solution==Georgia) {

            Georgia.vecinos = new String[]{getResources().getString(R.string.armenia), getResources().getString(R.string.azerbaigan), getResources().getString(R.string.Russia), getResources().getString(R.string.turkey)};
            Georgia.name = getResources().getString(R.string.gruzia);

        }else if(solution==Denmark) {

            Denmark.vecinos = new String[]{getResources().getString(R.string.deutch), getResources().getString(R.string.norvegiya), getResources().getString(R.string.poland), getResources().getString(R.string.uk), getResources().getString(R.string.shvetzia)};
            Denmark.name = getResources().getString(R.string.dania);

        }else if(solution==Estonia) {

            Estonia.vecinos = new String[]{getResources().getString(R.string.finland), getResources().getString(R.string.latvia), getResources().getString(R.string.Russia), getResources().getString(R.string.shvetzia)};
            Estonia.name = getResources().getString(R.string.estonia);

        }else if(solution==Ireland) {

            Ireland.vecinos = new String[]{getResources().getString(R.string.uk), getResources().getString(R.string.islandia), getResources().getString(R.string.france)};
            Ireland.name = getResources().getString(R.string.irlandia);

        }else if(solution==Iceland) {

            Iceland.vecinos = new String[]{getResources().getString(R.string.dania), getResources().getString(R.string.norvegiya)};
            Iceland.name = getResources().getString(R.string.islandia);

        }else if(solution==Spain) {

            Spain.vecinos = new String[]{getResources().getString(R.string.algeria), getResources().getString(R.string.andorra), getResources().getString(R.string.france), getResources().getString(R.string.italia), getResources().getString(R.string.morroco), getResources().getString(R.string.portugal), getResources().getString(R.string.uk)};
            Spain.name = getResources().getString(R.string.spain);

        }else if(solution==Italy) {

            // The longest list, with 15 entries, so Italy's pair of distractors varies the most
            // between runs.
            Italy.vecinos = new String[]{getResources().getString(R.string.albania), getResources().getString(R.string.algeria), getResources().getString(R.string.austria), getResources().getString(R.string.jorvatia), getResources().getString(R.string.france), getResources().getString(R.string.grecia), getResources().getString(R.string.lib), getResources().getString(R.string.malta), getResources().getString(R.string.chornogoria), getResources().getString(R.string.sanmarino), getResources().getString(R.string.slovenia), getResources().getString(R.string.spain), getResources().getString(R.string.shveitzaria), getResources().getString(R.string.vatican), getResources().getString(R.string.tunisia)};
            Italy.name = getResources().getString(R.string.italia);

        }else if(solution==Kazajstan) {

            Kazajstan.vecinos = new String[]{getResources().getString(R.string.azerbaigan), getResources().getString(R.string.chino), getResources().getString(R.string.kyrg), getResources().getString(R.string.Russia), getResources().getString(R.string.turkey), getResources().getString(R.string.uzb)};
            Kazajstan.name = getResources().getString(R.string.kazajstan);

        }else if(solution==Cyprus) {

            Cyprus.vecinos = new String[]{getResources().getString(R.string.egypt), getResources().getString(R.string.siria), getResources().getString(R.string.grecia), getResources().getString(R.string.turkey), getResources().getString(R.string.livan)};
            Cyprus.name = getResources().getString(R.string.kipr);

        }else if(solution==Kosovo) {

            Kosovo.vecinos = new String[]{getResources().getString(R.string.albania), getResources().getString(R.string.chornogoria), getResources().getString(R.string.pivnichnamakedonia), getResources().getString(R.string.serbia)};
            Kosovo.name = getResources().getString(R.string.kosovo);

        }else if(solution==Latvia) {

            Latvia.vecinos = new String[]{getResources().getString(R.string.bilorus), getResources().getString(R.string.estonia), getResources().getString(R.string.lytva), getResources().getString(R.string.Russia)};
            Latvia.name = getResources().getString(R.string.latvia);

        }else if(solution==Lytva) {

            Lytva.vecinos = new String[]{getResources().getString(R.string.bilorus), getResources().getString(R.string.latvia), getResources().getString(R.string.poland), getResources().getString(R.string.Russia)};
            Lytva.name = getResources().getString(R.string.lytva);

        }else if(solution==Lij) {

            Lij.vecinos = new String[]{getResources().getString(R.string.austria), getResources().getString(R.string.shveitzaria)};
            Lij.name = getResources().getString(R.string.lijtenshtein);

        }else if(solution==Luksem) {

            Luksem.vecinos = new String[]{getResources().getString(R.string.belgia), getResources().getString(R.string.france), getResources().getString(R.string.germ)};
            Luksem.name = getResources().getString(R.string.luksemburg);

        }else if(solution==Malta) {

            Malta.vecinos = new String[]{getResources().getString(R.string.italia), getResources().getString(R.string.vatican), getResources().getString(R.string.albania)};
            Malta.name = getResources().getString(R.string.malta);

        }else if(solution==Moldova) {

            Moldova.vecinos = new String[]{getResources().getString(R.string.rumunia), getResources().getString(R.string.ukraine)};
            Moldova.name = getResources().getString(R.string.moldova);

        }else if(solution==Monaco) {

            Monaco.vecinos = new String[]{getResources().getString(R.string.france), getResources().getString(R.string.spain)};
            Monaco.name = getResources().getString(R.string.monaco);

        }else if(solution==Nider) {

            Nider.vecinos = new String[]{getResources().getString(R.string.belgia), getResources().getString(R.string.deutch), getResources().getString(R.string.sanmarino)};
            Nider.name = getResources().getString(R.string.niderlandia);

        }else if(solution==Germ) {

            Germ.vecinos = new String[]{getResources().getString(R.string.belgia), getResources().getString(R.string.austria), getResources().getString(R.string.chejia), getResources().getString(R.string.dania), getResources().getString(R.string.france), getResources().getString(R.string.luksemburg), getResources().getString(R.string.niderlandia), getResources().getString(R.string.poland), getResources().getString(R.string.shveitzaria)};
            Germ.name = getResources().getString(R.string.deutch);

        }else if(solution==norv) {

            norv.vecinos = new String[]{getResources().getString(R.string.finland), getResources().getString(R.string.shvetzia), getResources().getString(R.string.Russia)};
            norv.name = getResources().getString(R.string.norvegiya);

        }else if(solution==mak) {

            mak.vecinos = new String[]{getResources().getString(R.string.albania), getResources().getString(R.string.bolgaria), getResources().getString(R.string.grecia), getResources().getString(R.string.kosovo), getResources().getString(R.string.serbia)};
            mak.name = getResources().getString(R.string.pivnichnamakedonia);

        }else if(solution==poland) {

            poland.vecinos = new String[]{getResources().getString(R.string.bilorus), getResources().getString(R.string.chejia), getResources().getString(R.string.deutch), getResources().getString(R.string.lytva), getResources().getString(R.string.Russia), getResources().getString(R.string.slovachynna), getResources().getString(R.string.ukraine)};
            poland.name = getResources().getString(R.string.poland);

        }else if(solution==port) {

            port.vecinos = new String[]{getResources().getString(R.string.spain), getResources().getString(R.string.france), getResources().getString(R.string.morroco)};
            port.name = getResources().getString(R.string.portugal);

        }else if(solution==rum) {

            rum.vecinos = new String[]{getResources().getString(R.string.bolgaria), getResources().getString(R.string.ugorchyna), getResources().getString(R.string.moldova), getResources().getString(R.string.serbia), getResources().getString(R.string.ukraine)};
            rum.name = getResources().getString(R.string.rumunia);

        }else if(solution==sanm) {

            sanm.vecinos = new String[]{getResources().getString(R.string.italia), getResources().getString(R.string.austria)};
            sanm.name = getResources().getString(R.string.sanmarino);

        }else if(solution==serbia) {

            serbia.vecinos = new String[]{getResources().getString(R.string.bosniaiger), getResources().getString(R.string.bolgaria), getResources().getString(R.string.jorvatia), getResources().getString(R.string.ugorchyna), getResources().getString(R.string.kosovo), getResources().getString(R.string.chornogoria), getResources().getString(R.string.pivnichnamakedonia), getResources().getString(R.string.rumunia)};
            serbia.name = getResources().getString(R.string.serbia);

        }else if(solution==slovakia) {

            slovakia.vecinos = new String[]{getResources().getString(R.string.austria), getResources().getString(R.string.chejia), getResources().getString(R.string.ugorchyna), getResources().getString(R.string.poland), getResources().getString(R.string.ukraine)};
            slovakia.name = getResources().getString(R.string.slovachynna);

        }else if(solution==slovenia) {

            slovenia.vecinos = new String[]{getResources().getString(R.string.austria), getResources().getString(R.string.jorvatia), getResources().getString(R.string.italia), getResources().getString(R.string.ugorchyna)};
            slovenia.name = getResources().getString(R.string.slovenia);

        }else if(solution==turk) {

            turk.vecinos = new String[]{getResources().getString(R.string.armenia), getResources().getString(R.string.azerbaigan), getResources().getString(R.string.bolgaria), getResources().getString(R.string.gruzia), getResources().getString(R.string.grecia), getResources().getString(R.string.iran), getResources().getString(R.string.irak), getResources().getString(R.string.siria)};
            turk.name = getResources().getString(R.string.turkey);

        }else if(solution==ugor) {

            ugor.vecinos = new String[]{getResources().getString(R.string.austria), getResources().getString(R.string.jorvatia), getResources().getString(R.string.rumunia), getResources().getString(R.string.serbia), getResources().getString(R.string.slovenia), getResources().getString(R.string.slovachynna), getResources().getString(R.string.ukraine)};
            ugor.name = getResources().getString(R.string.ugorchyna);

        }else if(solution==finland) {

            finland.vecinos = new String[]{getResources().getString(R.string.norvegiya), getResources().getString(R.string.shvetzia), getResources().getString(R.string.Russia)};
            finland.name = getResources().getString(R.string.finland);

        }else if(solution==france) {

            france.vecinos = new String[]{getResources().getString(R.string.andorra), getResources().getString(R.string.belgia), getResources().getString(R.string.deutch), getResources().getString(R.string.italia), getResources().getString(R.string.luksemburg), getResources().getString(R.string.monaco), getResources().getString(R.string.spain), getResources().getString(R.string.shveitzaria)};
            france.name = getResources().getString(R.string.france);

        }else if(solution==jorv) {

            jorv.vecinos = new String[]{getResources().getString(R.string.bosniaiger), getResources().getString(R.string.ugorchyna), getResources().getString(R.string.chornogoria), getResources().getString(R.string.serbia), getResources().getString(R.string.slovenia)};
            jorv.name = getResources().getString(R.string.jorvatia);

        }else if(solution==chej) {

            chej.vecinos = new String[]{getResources().getString(R.string.austria), getResources().getString(R.string.germ), getResources().getString(R.string.poland), getResources().getString(R.string.slovenia)};
            chej.name = getResources().getString(R.string.chejia);

        }else if(solution==chor) {

            chor.vecinos = new String[]{getResources().getString(R.string.albania), getResources().getString(R.string.bosniaiger), getResources().getString(R.string.jorvatia), getResources().getString(R.string.kosovo), getResources().getString(R.string.serbia)};
            chor.name = getResources().getString(R.string.chornogoria);

        }else if(solution==shveitz) {

            shveitz.vecinos = new String[]{getResources().getString(R.string.austria), getResources().getString(R.string.france), getResources().getString(R.string.italia), getResources().getString(R.string.lijtenshtein), getResources().getString(R.string.germ)};
            shveitz.name = getResources().getString(R.string.shveitzaria);

        }else if(solution==sweden) {

            sweden.vecinos = new String[]{getResources().getString(R.string.finland), getResources().getString(R.string.norvegiya)};
            sweden.name = getResources().getString(R.string.shvetzia);

        }else if(solution==ukraine) {

            ukraine.vecinos = new String[]{getResources().getString(R.string.poland), getResources().getString(R.string.slovachynna), getResources().getString(R.string.ugorchyna), getResources().getString(R.string.rumunia), getResources().getString(R.string.moldova), getResources().getString(R.string.Russia), getResources().getString(R.string.bilorus)};
            ukraine.name = getResources().getString(R.string.ukraine);

        }

    }

    public void play () {
        // pos is incremented after each question, so this branch runs for pos 0 to 48, and the
        // 50th call goes to the score screen.
        if (pos < DATA_SIZE) {

            reset_color();

            // Reopens answering for the new question, so red, find_answer and update_score act on
            // its first tap.
            updatable = true;

            solucion = database[pos];

            // Brings back a button that setWrongNames may have removed with GONE for a country with
            // a single neighbour.
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            // The next button stays hidden until onClick shows it after an answer tap.
            next.setVisibility(View.GONE);

            // Order matters. loadCountry must fill name and vecinos before resolve reads them, and
            // update_image must run before pos++, because it reads myImageList[pos] for the same
            // index as database[pos].
            loadCountry(solucion);
            update_image();

            resolve(solucion);

            // Moves the cursor only after the image lookup above has used the current index.
            pos++;

        } else {

            // Replaces the whole quiz view. From here on, score2, ok and restart are found in this
            // score layout, not the one picked in onCreate.
            setContentView(R.layout.score);

            Button ok = findViewById(R.id.ok);
            ok.setOnClickListener(this);

            Button restart = findViewById(R.id.restart);
            restart.setOnClickListener(this);

            // Recomputed here so the final line matches score even if no answer was ever correct.
            scoreText = getResources().getString(R.string.score) + " " + score + "/" + DATA_SIZE;
            TextView score2 = findViewById(R.id.score2);
            score2.setText(scoreText);

            // Saved once on reaching the end. onBackPressed calls save for an early exit too.
            save();

        }
    }

    /**
     * Looks up the flag view on each call and shows the drawable at the current pos, which play
     * calls before incrementing.
     */
    public void update_image (){

        ImageView flag = findViewById(R.id.pictura);
        flag.setImageResource(myImageList[pos]);

    }

    /**
     * Adds one point and refreshes the on-screen line. The updatable check keeps it to at most
     * once per question.
     */
    public void update_score (){

        if (updatable) {

            score++;
            scoreText = getResources().getString(R.string.score) + " " + score + "/" + DATA_SIZE;
            TextView score2 = findViewById(R.id.score2);
            score2.setText(scoreText);

        }

    }

    /**
     * Shuffles two arrays in lockstep: for each i, it swaps entry i with a random index in both
     * arrays at once. Example: with i = 0 and index 3, ar1[0] and ar1[3] swap, and so do ar2[0]
     * and ar2[3], so each country keeps its flag. Both arrays must have the same length.
     */
    public void ShuffleArrays(tCountry[] ar1, int[] ar2)
    {
        Random rnd = new Random();
        for (int i = 0; i < ar1.length; i++)
        {
            // Any index in the full range can be drawn, including i itself, in which case the swap
            // leaves both arrays unchanged.
            int index = rnd.nextInt(ar1.length);

            tCountry a1 = ar1[index];
            int a2 = ar2[index];

            ar1[index] = ar1[i];
            ar2[index] = ar2[i];
            ar1[i] = a1;
            ar2[i] = a2;
        }
    }

    @Override
    public void onBackPressed() {

        save ();

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

    }

    /**
     * Writes score under "score" in the "prefs" file, separate from the firstrun flag. commit
     * writes synchronously before it returns.
     */
    public void saveScore(){

        // A local that shadows the prefs field and opens the other preferences file.
        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("score", score);
        editor.commit();

    }

    /**
     * Decides whether the current score is stored. The first time save runs it always stores it.
     * After that, it stores it only if compare finds it beats the record, and each stored score
     * shows a short toast.
     */
    public void save(){

        // A missing key counts as true, so a fresh install takes the first branch.
        boolean firstrun = prefs.getBoolean("firstrun", true);

        if (firstrun) {

            saveScore();

            CharSequence text = getResources().getString(R.string.saved);
            int duration = Toast.LENGTH_SHORT;

            Toast toast = Toast.makeText(Quiz.this, text, duration);

            toast.show();

            // Cleared only after saveScore has committed the score, so the stored record exists
            // before the flag says it does.
            prefs.edit().putBoolean("firstrun", false).commit();

        } else if (compare(getSharedPreferences("prefs", MODE_PRIVATE).getInt("score", -1), score)) {

            // Reached only when the stored record is lower. A missing "score" reads as -1, so even
            // 0 replaces it. Example: record 30 and score 30 store nothing, while score 31 stores
            // it.
            saveScore();

            CharSequence text = getResources().getString(R.string.saved);
            int duration = Toast.LENGTH_SHORT;

            Toast toast = Toast.makeText(Quiz.this, text, duration);

            toast.show();

        }

    }

    /**
     * True only when current is strictly greater than record, so a tie keeps the stored score.
     */
    public boolean compare (int record, int current){

        return record < current;

    }

}

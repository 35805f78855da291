/*
 * Runs an emoji quiz in which each question shows two pictures and the player types the title they
 * hint at. A right answer earns 10 coins and moves on, a skip confirmed in a dialog costs 30 coins
 * and reveals the answer, and a rewarded video ad confirmed in a second dialog grants 30 coins.
 * The question index, coins and the sound and vibration flags live in the "animeemoji.hafez"
 * preferences file, which Settings also writes. The question list must be filled before the first
 * displayQuestion call, since every display indexes into it.
 */
package com.landelio.animeemoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements Dialog.DialogListener ,Dialog2.DialogListener, RewardedVideoAdListener {
    ImageView iv_emoji1 ,iv_emoji2,iv_help,iv_video;
    EditText et_answer;
    Button btn_submit;
    TextView tv_question;
    TextView tv_coins;
    AdView mAdview;
    private RewardedVideoAd mAd;
    MediaPlayer correct,wrong,click;


    /**
     * Coin balance: 30 on first launch, +10 per right answer, -30 per skip, +30 per rewarded ad,
     * saved under "coins".
     */
    int coins;

    //AUDIO:
    boolean sound;
    boolean vibration;

    /**
     * Order matters: the saved "questionOn" index points into this list, so inserting or
     * reordering entries shifts every player's saved progress.
     */
    private ArrayList<Question> questions;
    /**
     * Zero-based; the on-screen number is this plus one.
     */
    private int currentQuestionIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
        //AD;
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");

        // The listener is set before the first load so the load and reward callbacks reach this
        // activity; loading here gives the ad time to be ready before the video dialog is
        // confirmed.
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        initialize();
    }

    private void initialize() {

        iv_emoji1 = findViewById(R.id.iv_emoji1);
        iv_emoji2 = findViewById(R.id.iv_emoji2);
        et_answer = findViewById(R.id.et_answer);
        btn_submit = findViewById(R.id.btn_submit);
        tv_question = findViewById(R.id.tv_question);
        tv_coins = findViewById(R.id.tv_coins);
        iv_help = findViewById(R.id.iv_help);
        mAdview = findViewById(R.id.adView);
        iv_video=findViewById(R.id.iv_video);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdview.loadAd(adRequest);

       // Each player is created once and reused on every click, so a sound restarts rather than
       // overlapping with a new player. They are released in onDestroy.
       correct= MediaPlayer.create(MainActivity.this,R.raw.correct_sound);
        wrong= MediaPlayer.create(MainActivity.this,R.raw.wrong);
        click= MediaPlayer.create(MainActivity.this,R.raw.click);


        // The same file name and keys are used by Settings and onRewarded; renaming any of them
        // splits the stored state.
        SharedPreferences sharedPreferences = getSharedPreferences("animeemoji.hafez", MODE_PRIVATE);

        // Defaults for a first launch: question 0, 30 coins, sound on, vibration off.
        currentQuestionIndex=sharedPreferences.getInt("questionOn",0);
        coins=sharedPreferences.getInt("coins",30);
        sound=sharedPreferences.getBoolean("sound",true);
        vibration=sharedPreferences.getBoolean("vibration",false);

        // A saved index at or beyond the list size would make displayQuestion throw, so shrinking
        // the list can break existing saves.
        questions = new ArrayList<>();

        iv_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sound){click.start();}
                openDialog();
            }
        });
        iv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sound){click.start();}
                openDialog2();
            }
        });




        questions.add(new Question(R.drawable.skull,R.drawable.ledger,"deathnote"));
        questions.add(new Question(R.drawable.naruto,R.drawable.fox,"naruto"));
        questions.add(new Question(R.drawable.pirate_flag,R.drawable.onepiece,"onepiece"));
        questions.add(new Question(R.drawable.dragon,R.drawable.basket_ball,"dragonball"));
        questions.add(new Question(R.drawable.fairy,R.drawable.cat,"fairytail"));
        questions.add(new Question(R.drawable.sword,R.drawable.art,"swordartonline"));
        questions.add(new Question(R.drawable.punch,R.drawable.bald_man,"onepunchman"));
        questions.add(new Question(R.drawable.hero,R.drawable.school,"myheroacademia"));
        questions.add(new Question(R.drawable.fishing,R.drawable.boy,"hunterxhunter"));
        questions.add(new Question(R.drawable.monster,R.drawable.coffee,"tokyoghoul"));
        questions.add(new Question(R.drawable.phone,R.drawable.knife,"futurediary"));
        questions.add(new Question(R.drawable.angel,R.drawable.beats,"angelbeats"));
        questions.add(new Question(R.drawable.prosthetic_hand,R.drawable.alchemist,"fullmetalalchemist"));
        questions.add(new Question(R.drawable.cowboy,R.drawable.gun,"cowboybebop"));
        questions.add(new Question(R.drawable.butterfly,R.drawable.sand_glass,"erased"));
        questions.add(new Question(R.drawable.violin,R.drawable.piano,"yourlieinapril"));
        questions.add(new Question(R.drawable.ghost,R.drawable.eat,"souleater"));
        questions.add(new Question(R.drawable.dragon,R.drawable.tiger,"toradora"));
        questions.add(new Question(R.drawable.scientists,R.drawable.sand_glass,"steins;gate"));
        questions.add(new Question(R.drawable.n_5,R.drawable.yen,"noragami"));
        questions.add(new Question(R.drawable.gloves,R.drawable.leaf,"hajimenoippo"));
        questions.add(new Question(R.drawable.darts,R.drawable.skull,"deathparade"));
        questions.add(new Question(R.drawable.eat,R.drawable.sword,"foodwars"));
        questions.add(new Question(R.drawable.boy,R.drawable.n_100,"mobpsycho100"));
        questions.add(new Question(R.drawable.octopus,R.drawable.teacher,"assassinationclassroom"));
        questions.add(new Question(R.drawable.ear,R.drawable.no,"koenokatachi"));
        questions.add(new Question(R.drawable.devil,R.drawable.fries,"thedevilisaparttimer"));
        questions.add(new Question(R.drawable.guilty,R.drawable.crown,"guiltycrown"));
        questions.add(new Question(R.drawable.vampire,R.drawable.butler,"blackbutler"));
        questions.add(new Question(R.drawable.crab,R.drawable.ghost,"bakemonogatari"));
        questions.add(new Question(R.drawable.blondgirl,R.drawable.cat,"thepetgirlofsakurasou"));
        questions.add(new Question(R.drawable.guitar,R.drawable.cake,"kon"));
        questions.add(new Question(R.drawable.mask,R.drawable.vampire,"jojo'sbizarreadventure"));
        questions.add(new Question(R.drawable.devil,R.drawable.sword,"demonslayer"));
        questions.add(new Question(R.drawable.pepper,R.drawable.wolf,"spiceandwolf"));
        questions.add(new Question(R.drawable.white_hair, R.drawable.fish,"mushishi"));
        questions.add(new Question(R.drawable.wolf,R.drawable.child,"wolfchildren"));
        questions.add(new Question(R.drawable.robot,R.drawable.whitehair_girl,"plasticmemories"));
        questions.add(new Question(R.drawable.bunny_girls,R.drawable.girl,"rascaldoesnotdreamofbunnygirlsenpai"));
        questions.add(new Question(R.drawable.hospital,R.drawable.detective,"monster"));
        questions.add(new Question(R.drawable.ghost,R.drawable.shell,"ghostintheshell"));
        questions.add(new Question(R.drawable.child,R.drawable.detective,"detectiveconan"));
        questions.add(new Question(R.drawable.orange,R.drawable.mail,"orange"));
        questions.add(new Question(R.drawable.baby,R.drawable.devil,"beelzebub"));
        questions.add(new Question(R.drawable.ghost,R.drawable.detective,"yuyuhakusho"));
        questions.add(new Question(R.drawable.pingpong,R.drawable.boy,"pingpongtheanimation"));
        questions.add(new Question(R.drawable.apple,R.drawable.basket,"fruitsbasket"));
        questions.add(new Question(R.drawable.banana,R.drawable.fish,"bananafish"));
        questions.add(new Question(R.drawable.letter_d,R.drawable.car,"initiald"));
        questions.add(new Question(R.drawable.tiger,R.drawable.rabbit,"tigerandbunny"));



        // Shows the saved question and also writes the index and coins straight back.
        displayQuestion(currentQuestionIndex);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A right answer plays the sound, shows a green toast and advances; a wrong one
                // shows a red toast, plays the sound and may vibrate, and the typed text stays in
                // the field.
                if(answerIsRight()) {
                    if(sound){correct.start();}
                    showToastCorrect("CORRECT!");
                    advance();
                }
                else if(!answerIsRight()) {
                    showToastWrong("WRONG!");
                    if(sound){wrong.start();}
                    if(vibration){
                        vibrate();
                     }
                }
                else {
                    showToastCorrect("No more questions!");
                }
            }

            private boolean answerIsRight() {
                // Normalizes input by lowercasing, trimming and deleting spaces only: "Death Note
                // " becomes "death note", then "deathnote". Punctuation is kept, so answers such
                // as "steins;gate" or "jojo'sbizarreadventure" need the semicolon or apostrophe
                // typed.
                String enteredAns = et_answer.getText().toString().toLowerCase().trim().replace(" ","");
                return questions.get(currentQuestionIndex).isCorrectAnswer(enteredAns);
            }
        });
    }


    /**
     * Reads the question from the currentQuestionIndex field, which every caller passes in anyway.
     * Every display also saves the index and coins with apply, an asynchronous write, so advance
     * and skip are persisted through this call.
     */
    private void displayQuestion(int questionIndex) {
        iv_emoji1.setImageResource(questions.get(currentQuestionIndex).getPictureID());
        iv_emoji2.setImageResource(questions.get(currentQuestionIndex).getPictureID2());
        tv_question.setText(Integer.toString(currentQuestionIndex + 1));
        tv_coins.setText(Integer.toString(coins));


        SharedPreferences sharedPreferences = getSharedPreferences("animeemoji.hafez", MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();

        editor.putInt("questionOn",currentQuestionIndex);
        editor.putInt("coins",coins);

        editor.apply();
    }

    private void advance() {
        // With 50 questions the last index is 49; there the condition fails, no coins are added
        // and the answer field is not cleared. Coins are added before the display so the label and
        // the saved value already include the 10.
        if(currentQuestionIndex < questions.size() - 1) {
            coins += 10;
            currentQuestionIndex++;
            displayQuestion(currentQuestionIndex);
            et_answer.getText().clear();
        }
        else {
            showToastCorrect("No more questions!");
        }
    }

    /**
     * The three toast methods differ only in background colour and duration; each inflates the
     * custom toast layout and fills the screen width at the bottom.
     */
    public void showToastCorrect(String message){
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("ResourceType") View layout = inflater.inflate(R.layout.toast,
                findViewById(R.id.Linlay));

        TextView text = layout.findViewById(R.id.tv_toast);
        text.setText(message);
        text.setBackgroundColor(getResources().getColor(android.R.color.holo_green_light));

        Toast toast = new Toast(MainActivity.this);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);

        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL,0,0);
        toast.show();
    }
    public void showToastWrong(String message){
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("ResourceType") View layout = inflater.inflate(R.layout.toast,
                findViewById(R.id.Linlay));

        TextView text = layout.findViewById(R.id.tv_toast);
        text.setText(message);
        text.setBackgroundColor(getResources().getColor(android.R.color.holo_red_light));

        Toast toast = new Toast(MainActivity.this);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);

        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL,0,0);
        toast.show();
    }

    /**
     * Long duration so the revealed answer stays readable.
     */
    public void showToastSkip(String message){
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("ResourceType") View layout = inflater.inflate(R.layout.toast,
                findViewById(R.id.Linlay));

        TextView text = layout.findViewById(R.id.tv_toast);
        text.setText(message);
        text.setBackgroundColor(getResources().getColor(android.R.color.holo_orange_light));

        Toast toast = new Toast(MainActivity.this);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);

        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL,0,0);
        toast.show();
    }

    public void vibrate(){
        Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // 200 ms on API 26+, 500 ms on older devices
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(500);
        }
    }

    /**
     * Skip confirmation is handled in onYesClicked, which this class implements for
     * Dialog.DialogListener.
     */
    public void openDialog(){
        Dialog dialog=new Dialog();
        dialog.show(getSupportFragmentManager(),"Dialog");
    }
    /**
     * Ad confirmation is handled in onYesClicked2, implemented for Dialog2.DialogListener.
     */
    public void openDialog2(){
        Dialog2 dialog2=new Dialog2();
        dialog2.show(getSupportFragmentManager(),"Dialog2");
    }

    @Override
    public void onYesClicked() {
        // A skip needs a question after this one and at least 30 coins, e.g. 40 coins leaves 10.
        // Under 30 coins always shows "Not enough coins!", even on the last question; with enough
        // coins on the last question it falls to "No more questions!".
        if(currentQuestionIndex < questions.size() - 1 && coins>=30) {
            // The answer is read before the increment, while the index still points at the skipped
            // question.
            showToastSkip("Skipped! Answer was: "+questions.get(currentQuestionIndex).getCorrectAnswer());
            coins -= 30;
            currentQuestionIndex++;
            displayQuestion(currentQuestionIndex);
            et_answer.getText().clear();
        }
        else if(coins<30){
            showToastWrong("Not enough coins!");
        }
        else {
            showToastCorrect("No more questions!");

        }

    }

    @Override
    public void onYesClicked2() {
        // Ads are requested only in onCreate and after an ad closes, so a failed load leaves this
        // showing "No Ad" until the activity is created again.
        if(mAd.isLoaded()){mAd.show();}
        else{showToastWrong("No Ad");}
    }

    //loading
    private void loadRewardedVideoAd() {
        // The guard avoids requesting a second ad while one is already loaded and unshown.
        if (!mAd.isLoaded()) {
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Requests the next ad as soon as one closes so another is ready for the next
        // confirmation.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The 30-coin reward equals one skip's cost.
        showToastCorrect("AWARDED");
        // The reward updates the label and is saved at once, so it survives a restart.
        coins=coins+30;
        tv_coins.setText(Integer.toString(coins));
        getSharedPreferences("animeemoji.hafez", MODE_PRIVATE).edit().putInt("coins",coins).apply();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override

    public void onRewardedVideoCompleted() {

    }


    @Override
    protected void onPause() {
        // The rewarded ad is paused and resumed with the activity's lifecycle.
        mAd.pause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAd.resume(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mAd.destroy(this);
        // Players are released only here because a released player can no longer be started by the
        // click listeners.
        correct.release();
        wrong.release();
        click.release();
        super.onDestroy();
    }



}

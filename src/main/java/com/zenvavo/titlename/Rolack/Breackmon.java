/*
 * Gates entry behind an agreement screen. On creation it reads a stored agreement flag from
 * AppPreferences, and if the flag equals "true" it starts Halock and finishes. Otherwise the user
 * must tick a checkbox, which enables a button whose click stores "true" and moves on to Halock.
 * Tapping the text view swaps a PrivacyPolicyFragment into MainContainer and puts it on the back
 * stack.
 */
package com.zenvavo.titlename.Rolack;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvavo.titlename.Jennown.AppPreferences;
import com.zenvavo.titlename.Mitcutler.PrivacyPolicyFragment;
import com.zenvavo.titlename.R;

public class Breackmon extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout MainContainer;
    Button btncondition;
    CheckBox cbcondition;
    TextView tvcondition;
    AppPreferences appPrefs;
    /**
     * Binds the views and wires their listeners, so it must run after setContentView because each
     * findViewById searches the inflated agreement layout.
     */
    private void findcontrol() {
        MainContainer=findViewById(R.id.MainContainer);
        btncondition=findViewById(R.id.btncondition);
        // At first the button is routed to this activity's onClick, where its id falls to the
        // default case and nothing happens.
        btncondition.setOnClickListener(this);
        cbcondition=findViewById(R.id.cbcondition);
        cbcondition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                  btncondition.setEnabled(true);
                    // A new listener is attached on every check and replaces the previous one.
                    // Unchecking only disables the button, so this listener stays in place for the
                    // next time the button is enabled.
                    btncondition.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Storing the string "true" is what makes the onCreate check skip this
                            // screen on later launches.
                            appPrefs.setAgrement("true");
                            Intent i=new Intent(Breackmon.this,Halock.class);
                            startActivity(i);
                            finish();
                        }
                    });

                }
                else
                {
                    btncondition.setEnabled(false);
                }
            }
        });

        tvcondition=findViewById(R.id.tvcondition);
        tvcondition.setOnClickListener(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        appPrefs=new AppPreferences(this);
        // finish() only schedules the close, so execution carries on to findcontrol below and the
        // views are still bound.
        if (appPrefs.getAgrement().equals("true"))
        {
            Intent i=new Intent(this,Halock.class);
            startActivity(i);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
            finish();
        }
        findcontrol();
        // Disabled here so that no click can store agreement until the checkbox listener enables
        // the button.
        btncondition.setEnabled(false);
    }




    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager=getSupportFragmentManager();
        switch (v.getId())
        {
            case R.id.tvcondition:
                PrivacyPolicyFragment privacyPolicyFragment = new PrivacyPolicyFragment();
                // addToBackStack lets the back button pop the policy fragment and return to the
                // agreement form instead of closing the activity.
                fragmentManager.beginTransaction().replace(R.id.MainContainer, privacyPolicyFragment).addToBackStack(null).commit();
                break;
            default:

                break;
        }
    }

    @Override
    public void onBackPressed() {
        getSupportFragmentManager().findFragmentById(R.id.MainContainer);
        super.onBackPressed();
    }
}

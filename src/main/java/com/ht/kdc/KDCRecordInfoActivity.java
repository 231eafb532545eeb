/*
 * Reads recording settings from radio groups and writes them into the JobContext received under
 * the "ApplicationContext" extra. Each setting comes from the tag of the checked button and is
 * parsed, so the tags must hold integers, or a boolean string for the quality check. Next passes
 * the updated context on to KDCScriptsActivity, and back returns it to KDCPeopleInfoActivity.
 */
package com.ht.kdc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class KDCRecordInfoActivity extends Activity implements View.OnClickListener {
    
    private Button nextButton, lastButton;
    private RadioGroup sampleRateGroup, bitGroup, headGroup, tailGroup, qcGroup;
    private JobContext appContext;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.recordinfo);
        
        ExitApplication.getInstance().addActivity(this);
        
        nextButton = (Button) this.findViewById(R.id.recordinfnext);
        nextButton.setOnClickListener(this);
        
        lastButton = (Button) this.findViewById(R.id.recordinflast);
        lastButton.setOnClickListener(this);
        
        appContext = (JobContext) getIntent().getSerializableExtra("ApplicationContext");
        
        //采样率选项
        sampleRateGroup = (RadioGroup) this.findViewById(R.id.rsamplerate);
        //录音位数选项
        bitGroup = (RadioGroup) this.findViewById(R.id.rbit);
        //录音起始位置的静音
        headGroup = (RadioGroup) this.findViewById(R.id.rhead);
        tailGroup = (RadioGroup) this.findViewById(R.id.rtail);
        RadioGroup nGroup = (RadioGroup) this.findViewById(R.id.rnoise);
        RadioGroup sGroup = (RadioGroup) this.findViewById(R.id.rstatus);
        qcGroup = (RadioGroup) this.findViewById(R.id.rqc);
        
        //SNR
        TextView snrValue = (TextView) this.findViewById(R.id.snrvalue);
        
        // The SNR label always shows the fixed value 20 with eight leading spaces; no choice made
        // on this screen changes it.
        int siValue = 20;
        
        snrValue.setText("        " + String.valueOf(siValue));
        
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recordinflast:
                Intent intent = new Intent();
                intent.setClass(this, KDCPeopleInfoActivity.class);
                
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("ApplicationContext", appContext);
                intent.putExtras(bundle2);
                
                // REORDER_TO_FRONT brings an existing KDCPeopleInfoActivity in this task to the
                // front instead of stacking a new one, and this screen then finishes.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                
                startActivity(intent);
                
                finish();
                
                break;
            case R.id.recordinfnext:
                // 采样率
                RadioButton rbtn = (RadioButton) this.findViewById(sampleRateGroup.getCheckedRadioButtonId());
                String sampleRate = rbtn.getTag().toString();
                
                // 位深
                rbtn = (RadioButton) this.findViewById(bitGroup.getCheckedRadioButtonId());
                String bit = rbtn.getTag().toString();
                
                // 头尾静音
                rbtn = (RadioButton) this.findViewById(headGroup.getCheckedRadioButtonId());
                String headS = rbtn.getTag().toString();
                
                rbtn = (RadioButton) this.findViewById(tailGroup.getCheckedRadioButtonId());
                String tailS = rbtn.getTag().toString();
                
                rbtn = (RadioButton) this.findViewById(qcGroup.getCheckedRadioButtonId());
                String qc = rbtn.getTag().toString();
                
                // parseInt throws NumberFormatException for a non-numeric tag, and parseBoolean
                // returns true only for "true" in any letter case, so any other qc tag stores
                // false.
                appContext.sampleRate = Integer.parseInt(sampleRate);
                appContext.bitsPerSample = Integer.parseInt(bit);
                appContext.nextDelay = Integer.parseInt(headS);
                appContext.sleepDelay = Integer.parseInt(tailS);
                appContext.qualityCheckEnabled = Boolean.parseBoolean(qc);
                
                Intent intent1 = new Intent();
                intent1.setClass(this, KDCScriptsActivity.class);
                
                Bundle bundle = new Bundle();
                bundle.putSerializable("ApplicationContext", appContext);
                intent1.putExtras(bundle);
                
                // Unlike the back path, this branch does not call finish, so this screen stays on
                // the stack beneath KDCScriptsActivity.
                startActivity(intent1);
                
                break;
        }
    }
    
}

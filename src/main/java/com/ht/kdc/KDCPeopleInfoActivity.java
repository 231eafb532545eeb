/*
 * Collects a speaker's details for a recording job, checks them and stores them in the JobContext
 * that arrived with the launching Intent. While a network connection is present, onCreate shows
 * only an exit dialog and leaves the form unwired. Otherwise it binds the views, fills in the
 * phone model from Build.MODEL and attaches pickers to the accent, environment and status fields.
 * onClick handles the two buttons: back returns to KDCMainActivity. Next checks the fields in a
 * fixed order and stops at the first failure with an alert; once all pass, it copies the values
 * into the shared JobContext and shows a pledge dialog whose confirm button carries the flow on.
 */
package com.ht.kdc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.regex.Pattern;

public class KDCPeopleInfoActivity extends Activity implements View.OnClickListener {
    
    private Button nextButton, lastButton;
    /**
     * Job state received under the "ApplicationContext" extra; the next branch of onClick writes
     * every accepted field into it, so it must be non-null by then.
     */
    JobContext appContext;
    private TextView nameView, ageView, provinceView, cityView, nationView, languageView, mobileModelView, mobileTypeView, mobileNumberView, qqNumberView, alipayView;
    private RadioGroup radioGroup;
    TextView accentView, envView, statusView;
    
    /**
     * Only statusNames is allocated here, with three slots; accentNames and environmentNames stay
     * null until onCreate fills them, and being static, all three arrays are shared by every
     * instance and refilled on each creation.
     */
    public static String[] accentNames, environmentNames, statusNames = new String[3];
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.peopleinfo);
        
        // Registers this activity with the ExitApplication singleton, the same call
        // KDCRecordInfoActivity makes in its own onCreate.
        ExitApplication.getInstance().addActivity(this);
        
        //关闭数据
        if (FileUtils.isNetworkConnected(this)) {
            // With a network active the form is never wired: no view is looked up and no button
            // listener is set, so this dialog's exit button is the only action offered.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("请关闭所有网络(包括wifi和数据)后再启动该软件录音.");
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setNegativeButton("退出", new PeopleInfoExitOnClick(this)).show();
        } else {
            //下一步
            nextButton = (Button) this.findViewById(R.id.peopleinfnext);
            nextButton.setOnClickListener(this);
            
            //上一步
            lastButton = (Button) this.findViewById(R.id.peopleinflast);
            lastButton.setOnClickListener(this);
            
            //获得上一页面
            appContext = (JobContext) getIntent().getSerializableExtra("ApplicationContext");
            
            //下面的页面使用的对象
            nameView = (TextView) this.findViewById(R.id.pname);
            ageView = (TextView) this.findViewById(R.id.page);
            radioGroup = (RadioGroup) this.findViewById(R.id.prg);
            provinceView = (TextView) this.findViewById(R.id.pbirth);
            cityView = (TextView) this.findViewById(R.id.pbirthcity);
            accentView = (TextView) this.findViewById(R.id.paccent);
            nationView = (TextView) this.findViewById(R.id.pnation);
            languageView = (TextView) this.findViewById(R.id.plang);
            mobileModelView = (TextView) this.findViewById(R.id.pmobile);
            mobileTypeView = (TextView) this.findViewById(R.id.pmobiletype);
            mobileNumberView = (TextView) this.findViewById(R.id.pmobilenumber);
            qqNumberView = (TextView) this.findViewById(R.id.pqqnumber);
            alipayView = (TextView) this.findViewById(R.id.palipay);
            envView = (TextView) this.findViewById(R.id.penv);
            statusView = (TextView) this.findViewById(R.id.pstatus);

            //获取基本信息
            String model = Build.MODEL.toString();
            // When Build.MODEL has text, the field is prefilled and made non-focusable; only when
            // it is blank does the field stay focusable so the user can type a model.
            if ((model == null) || (model.trim().equals(""))) {
                mobileModelView.setFocusable(true);
            } else {
                mobileModelView.setText(model);
                mobileModelView.setFocusable(false);
            }
            
            //口音选择
            accentNames = new String[7];
            accentNames[0] = "北方官话区（北京、东北三省、河北、山东、河南等）";
            accentNames[1] = "西南官话区（重庆、四川、云南、贵州、湖北）";
            accentNames[2] = "粤语区（广东 广西 港澳地区）";
            accentNames[3] = "吴语区（上海、江苏、浙江）";
            accentNames[4] = "闽语区（福建、海南、广东潮汕地区）";
            accentNames[5] = "赣语区（江西）";
            accentNames[6] = "湘语区（湖南、广西北部）";
            // The accent field acts as a picker rather than a text box: it is clickable but not
            // focusable, so a tap goes to VoiceChoiceClickListener instead of opening the
            // keyboard.
            accentView.setClickable(true);
            accentView.setFocusable(false);
            accentView.setEnabled(true);
            accentView.setOnClickListener(new VoiceChoiceClickListener(this));
            
            //录音环境选择
            envView.setClickable(true);
            envView.setFocusable(false);
            envView.setEnabled(true);
            environmentNames = new String[6];
            environmentNames[0]= "办公室";
            environmentNames[1]= "餐厅/咖啡厅";
            environmentNames[2]= "街道";
            environmentNames[3]= "家";
            environmentNames[4]= "车";
            environmentNames[5]= "公交";
            // English codes at the same indexes as environmentNames (index 0 Office through index
            // 5 Bus); the listener receives these codes together with the activity.
            String[] envir = {"Office", "Restaurant", "Street", "Home", "Car", "Bus"};
            envView.setOnClickListener(new PeopleRecordChooserListener(this, envir));
            
            //录音状态选择
            statusView.setClickable(true);
            statusView.setFocusable(false);
            statusView.setEnabled(true);
            // Three motion labels that pair by index with the English codes below; they fill the
            // array allocated at the field declaration.
            statusNames[0] = "静止";
            statusNames[1] = "走动";
            statusNames[2] = "跑动";
            String[] status = {"Stationary", "Walking", "Running"};
            statusView.setOnClickListener(new RecordStatusClickListener(this, status));
        }
    }
    
    @Override
    public void onClick(View v) {
        // Only the two buttons register this listener, and only when onCreate passed the network
        // check, so no other id reaches this switch.
        switch (v.getId()) {
            case R.id.peopleinflast://返回上页
                // Going back opens KDCMainActivity and finishes this screen without putting
                // appContext into the Intent, so whatever was typed here is not carried along.
                Intent intent = new Intent();
                intent.setClass(this, KDCMainActivity.class);
                
                startActivity(intent);
                
                finish();
                
                break;
            case R.id.peopleinfnext://下一页，先显示承诺声明
                //信息取得
                String name = nameView.getText().toString().trim();//姓名
                String age = ageView.getText().toString().trim();//年龄
                String province = provinceView.getText().toString().trim();//省
                String city = cityView.getText().toString().trim();//城市
                String accent = accentView.getText().toString().trim();//口音
                String nation = nationView.getText().toString().trim();//国家
                String language = languageView.getText().toString().trim();//语言
                String mobileModel = mobileModelView.getText().toString().trim();//手机型号
                String mobileType = mobileTypeView.getText().toString().trim();//手机类型
                String mobileNumber = mobileNumberView.getText().toString().trim();//手机号码
                String qqNumber = qqNumberView.getText().toString().trim();//qq号码
                String alipay = alipayView.getText().toString().trim();//支付宝
                String envir = envView.getText().toString().trim();//录音环境
                String status = statusView.getText().toString().trim();//录音状态
                
                //名字检查
                if (name.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("请输入您的姓名.");
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setNegativeButton("确定", new PeopleInfoClickStay(this)).show();
                    return;
                } else if (!Pattern.compile("[\u4e00-\u9fa5|.|。|·]*").matcher(name).matches() || name.length() <= 1 || name.length() > 15) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("姓名不合格.");
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setNegativeButton("确定", new PeopleInfoClickClose(this)).show();
                    return;
                }
                
                //年龄检查2~80岁均合格
                if (age.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("请输入您的年龄.");
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setNegativeButton("确定", new PeopleInfoClickNoop(this)).show();
                    return;
                } else {
                    // Non-numeric text makes parseInt throw, which leaves -1 and fails the range
                    // test; for example "abc" and "81" are rejected, while "2" and "80" pass.
                    int ageI = -1;
                    try {
                        ageI = Integer.parseInt(age);
                    } catch (Exception e) {
                        ageI = -1;
                    }
                    
                    if (ageI < 2 || ageI > 80) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("年龄必须为2~80的数字.");
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.setNegativeButton("确定", new PeopleInfoClickIgnore(this)).show();
                        return;
                    }
                }
                
                //性别
                String gender = "";//性别
                // Gender comes from the tag of the checked radio button, not from its label, so
                // one button in radioGroup must be checked for the lookup to find a view.
                RadioButton rbtn = (RadioButton) this.findViewById(radioGroup.getCheckedRadioButtonId());
                gender = rbtn.getTag().toString();
                
                //出生的省份和城市
                if (province.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("请输入您的出生的省份.");
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setNegativeButton("确定", new PeopleInfoClickSkip(this)).show();
                    return;
                } else {//省份匹配性验证
                    // The province must equal one entry of FileUtils.provinces exactly; there is
                    // no partial or case-insensitive match.
                    boolean ok = false;
                    for (int i = 0; i < FileUtils.provinces.length; i++) {
                        if (province.equals(FileUtils.provinces[i])) {
                            ok = true;
                            break;
                        }
                    }
                    
                    if (!ok) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("省份不正确，请确认为合法的省份名称.");
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.setNegativeButton("确定", new PeopleInfoClickAcknowledge(this)).show();
                        return;
                    }
                    
                    // A city is required only when FileUtils.isDirectCity returns false for the
                    // province; otherwise the province also serves as the city when the values are
                    // saved below.
                    if (!FileUtils.isDirectCity(province)) {
                        if (city.equals("")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("请输入您的出生的市.");
                            builder.setIcon(android.R.drawable.ic_dialog_alert);
                            builder.setNegativeButton("确定", new PeopleInfoClickWait(this)).show();
                            return;
                        } else if (!Pattern.compile("[\u4e00-\u9fa5|.|。|·]*").matcher(city).matches() || city.length() < 2) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("请输入合法的市名称.");
                            builder.setIcon(android.R.drawable.ic_dialog_alert);
                            builder.setNegativeButton("确定", new PeopleInfoClickRetry(this)).show();
                            return;
                        }
                    }
                }
                
                // The accent, nation and language fields only have to be non-empty; their content
                // is not checked further.
                if (accent.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("请输入您的口音.");
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setNegativeButton("确定", new PeopleInfoClickPause(this)).show();
                    return;
                }
                
                //国家
                if (nation.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("请输入您的国家.");
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setNegativeButton("确定", new PeopleInfoClickHold(this)).show();
                    return;
                }
                
                //语言
                if (language.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("请输入您使用的语言.");
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setNegativeButton("确定", new PeopleInfoClickResume(this)).show();
                    return;
                }
                
                //验证手机型号
                if (mobileModel.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("请输入您使用的手机品牌.");
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setNegativeButton("确定", new DismissPeopleInfoListener(this)).show();
                    return;
                }
                
                //保存填写的信息
                appContext.speakerName = name;
                appContext.age = age;
                appContext.gender = gender;
                
                // Examples: province "北京" gives the city "北京"; province "浙江" with city "杭州"
                // gives "杭州".
                appContext.province = province;
                if (FileUtils.isDirectCity(province)) {
                    appContext.city = province;
                } else {
                    appContext.city = city;
                }
                appContext.accent = accent;
                appContext.nation = nation;
                appContext.language = language;
                appContext.mobileModel = mobileModel;
                appContext.mobileType = mobileType;
                // isHelp becomes true if any of the mobile number, QQ number or Alipay account is
                // filled in; empty entries are stored as null rather than as empty strings.
                boolean isHelp = false;
                
                if(mobileNumber.equals("")) {
                    appContext.mobileNumber = null;
                } else {
                    appContext.mobileNumber = mobileNumber;
                    isHelp = true;
                }
                
                if(qqNumber.equals("")) {
                    appContext.qqNumber = null;
                } else {
                    appContext.qqNumber = qqNumber;
                    isHelp = true;
                }
                
                if(alipay.equals("")) {
                    appContext.alipayNumber = null;
                } else {
                    appContext.alipayNumber = alipay;
                    isHelp = true;
                }
                String helpMsg = "";
                // When any of those three is given, the pledge text gets an extra paragraph saying
                // they serve as proof for payment and must be real.
                if (isHelp) {
                    helpMsg = "\r\n由于您选择了填写您的手机号.QQ号或者支付宝账号，这些信息将作为给您支付的重要凭证，请慎重填写真实资料。";
                }
                
                // These two checks run after the earlier values are already written to appContext,
                // so a failure here leaves those fields updated but shows no pledge.
                if (envir.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("请选择您的录音环境.");
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setNegativeButton("确定", new ClosePeopleInfoListener(this)).show();
                    return;
                } else {
                    // Saves envView's tag rather than the Chinese text shown in the view;
                    // statusView is handled the same way below.
                    appContext.env = envView.getTag().toString();
                }
                
                if (status.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("请选择您的录音状态.");
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setNegativeButton("确定", new CancelPeopleInfoListener(this)).show();
                    return;
                } else {
                    appContext.status = statusView.getTag().toString();
                }
                
                // The pledge dialog is themed through a ContextThemeWrapper with
                // AlertDialogCustom; confirming hands off to PrivacyNoticeClickListener, and this
                // method itself starts no next screen.
                ContextThemeWrapper context = new ContextThemeWrapper(this, R.style.AlertDialogCustom);
                AlertDialog.Builder confirmBuilder= new AlertDialog.Builder(context);
                confirmBuilder.setTitle("承诺");
                confirmBuilder.setMessage("本人承诺上述信息均真实有效，否则本人自愿承担由此造成的一切法律责任和全部损失。" + helpMsg);
                confirmBuilder.setIcon(android.R.drawable.ic_dialog_info);
                confirmBuilder.setPositiveButton("确认", new PrivacyNoticeClickListener(this));
                confirmBuilder.setNegativeButton("否", new PeopleInfoNoOpListener(this)).show();
                
                break;
        }
    }
}

/*
 * Lets the logged-in user write a message to chosen employees, send it to the server, or save it
 * as a local draft. The chosen recipients live in two parallel lists, one of numbers and one of
 * names. These are mirrored as comma-joined strings for the request and the contacts view, and
 * also in the Realm employee table through selectId, where "1" means chosen and "2" means not
 * chosen. Opening from the draft box restores the text and recipients from intent extras and marks
 * them chosen. Returning from the address book refills the lists either from its extras or from
 * the table. The swipe dialog removes recipients, onPause re-marks the current list as chosen, and
 * onDestroy resets every row chosen for this login to "2" before closing Realm.
 */
package cn.com.tordevia.nextbusee.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.adapter.NewMessageAdapter;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.DraftBoxEntity;
import cn.com.tordevia.nextbusee.entity.EmployeeEntity;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.DoubleClickUtil;
import cn.com.tordevia.nextbusee.utils.JsonUtil;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * description：企业信息--新建消息界面
 * <br>
 */
public class NewMessageActivity extends BaseActivity {
    /**
     * These view fields are assigned by NewMessageActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate, so they are null before that call and after unbind.
     */
    Toolbar toolbar;
    ImageView img_add;
    TextView contacts_number;
    TextView contacts;
    EditText message_content;
    Button btn_send;
    TextView save;
    /**
     * Replaced on each showWaitingDialog call; it is dismissed when sending finishes, when saving
     * finishes, or in onDestroy.
     */
    private ProgressDialog waitingDialog;
    private NewMessageAdapter newMessageAdapter;

    private NextBusApplication application;
    private Context mContext;

    /**
     * Time stamp in "yyyy-MM-dd HH:mm:ss" form, set by both sendMessage and saveMessage.
     */
    private String send_date;
    private String packNote;//消息内容
    private String contacts_list;//联系人列表
    /**
     * Login user number from the "USER_NO" preference; every employee and draft query in this
     * class filters on it, so selections and drafts stay per login.
     */
    private String userno_flag;
    /**
     * Comma-joined form of list_userNo, e.g. ["A","B"] gives "A,B"; sent as the receiverNo request
     * parameter.
     */
    private String receiverNo;//收信人的工号

    /**
     * Opened when the instance is constructed and closed at the end of onDestroy; every
     * transaction in this class runs on this one instance.
     */
    private Realm realm;
    private Dialog dialog;
    /**
     * Request code for the address book screen; onActivityResult only handles results carrying it.
     */
    private final int RESULTCODE = 250;
    /**
     * Kept parallel with list_userName: index i in both lists is the same recipient, which is why
     * deleteItem removes the same position from each.
     */
    private List<String> list_userNo = new ArrayList<>();//接口返回通讯录对对应的userNo
    private List<String> list_userName = new ArrayList<>();//接口返回通讯录中对应的userName

    /**
     * Stays -1 unless the draft box supplies an id; sendMessage deletes the draft only when the id
     * is above 0.
     */
    private int idFromDraftBox = -1;//从草稿箱进入时，记录该草稿的id
    /**
     * Set to true when the draft intent carries a name list.
     */
    private boolean hasDataIntableFromDraft;//表中是否存有联系人
    /**
     * Comma-joined names shown in the contacts view; an empty value makes send and save refuse.
     */
    private String userNames = "";

    {
        realm = Realm.getDefaultInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message);
        //初始化Application
        application = (NextBusApplication) getApplication();
        //将当前activity放入Application的list集合中
        application.activities_List.add(this);
        mContext = this;
        userno_flag = PreferencesUtils.getString(mContext, "USER_NO");
        ButterKnife.bind(this);
        // Intent extras are read only when the ACTIVITYTAG preference equals "ADD_ACTIVITYTAG"; in
        // every other case the screen starts with no text and no recipients.
        String activitytag = PreferencesUtils.getString(mContext, "ACTIVITYTAG");
        if ("ADD_ACTIVITYTAG".equals(activitytag)) {
            Intent intent = getIntent();
            idFromDraftBox = intent.getIntExtra("id", -1);
            //更新草稿箱时，有保存的消息信息
            if (intent.getStringExtra("packNote") != null) {
                Log.i("PACKNOTE", intent.getStringExtra("packNote"));
                String packnote_extra = intent.getStringExtra("packNote");
                message_content.setText(packnote_extra);
            }
            //更新草稿箱时，有保存的联系人信息
            if (intent.getSerializableExtra("userNames") != null) {
                hasDataIntableFromDraft = true;
                // Replaces the field's empty list with the draft's own Serializable list, which
                // must hold Strings in the same order as the receiverNo extra.
                list_userName = (List<String>) intent.getSerializableExtra("userNames");
                StringBuilder userName = new StringBuilder();

                // Joins the names with a comma between entries and none at the end, e.g.
                // ["Li","Wang","Zhao"] gives "Li,Wang,Zhao"; one name gives "Li" and an empty list
                // gives "".
                int nameListSize = list_userName.size();
                for (int i = 0; i < nameListSize; i++) {
                    userName.append(list_userName.get(i));
                    if (i < nameListSize - 1 && nameListSize > 1) {
                        userName.append(",");
                    }
                }
                userNames = userName.toString();
                contacts.setText(userNames);
                // Recipient numbers from the same draft, joined the same way into receiverNo.
                list_userNo = (List<String>) intent.getSerializableExtra("receiverNo");
                StringBuilder userNo = new StringBuilder();

                int noListSize = list_userNo.size();
                for (int i = 0; i < noListSize; i++) {
                    userNo.append(list_userNo.get(i));
                    if (i < noListSize - 1 && noListSize > 1) {
                        userNo.append(",");
                    }
                }
                receiverNo = userNo.toString();
                // The count label appears only for two or more recipients, e.g. 3 gives the
                // and_so_on text, then "3", then the people_contact text; with fewer it is hidden.
                if (noListSize >= 2) {
                    contacts_number.setVisibility(View.VISIBLE);
                    contacts_number.setText(getString(R.string.and_so_on) + noListSize + getString(R.string.people_contact));
                } else {
                    contacts_number.setVisibility(View.GONE);
                }
                //表中更新为已被选择
                hasBeSelect();
            }
        }
        // The toolbar must already be bound, so this runs after ButterKnife.bind.
        setTopTitle();
    }

    /**
     * description：dp转换为像素
     *
     * @param dpi dp值
     * @return 像素值
     */
    private int dp2px(int dpi) {
        // Converts using the screen density, e.g. 90 dp at density 2.0 gives 180 px; used for the
        // width of the swipe delete button.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpi, getResources().getDisplayMetrics());
    }

    /**
     * 表中更新为已被选择
     */
    private void hasBeSelect() {
        // Uses one transaction for all numbers: each number's employee row for this login gets
        // selectId "1", and numbers with no matching row are skipped.
        realm.beginTransaction();
        for (String no : list_userNo) {
            EmployeeEntity employeeEntity = realm.where(EmployeeEntity.class)
                    .equalTo("userNo", no)
                    .equalTo("usernameLogin", userno_flag).findFirst();
            if (employeeEntity != null) {
                employeeEntity.setSelectId("1");
                realm.copyToRealmOrUpdate(employeeEntity);
            }
        }
        realm.commitTransaction();

    }

    /**
     * description：从本地数据库中获取联系人（非常重要，判断联系人userNo的selectId字段, 1代表已被选择，2代表没有被选择）
     */

    private void getDataFromTable() {
        //清空之前刷新后的数据
        if (list_userName != null) {
            // Both lists are cleared before refilling, so rows from the table are not appended to
            // earlier entries.
            list_userName.clear();
        }
        if (list_userNo != null) {
            list_userNo.clear();
        }
        StringBuilder userNos = new StringBuilder();
        StringBuilder userNames = new StringBuilder();

        // The table is the source of truth here: every row of this login with selectId "1" becomes
        // a recipient, in the order Realm returns the rows.
        RealmResults<EmployeeEntity> realmResults = realm.where(EmployeeEntity.class)
                .equalTo("usernameLogin", userno_flag)
                .equalTo("selectId", "1")
                .findAll();
        int size = realmResults.size();

        for (int i = 0; i < size; i++) {
            EmployeeEntity employeeEntity = realmResults.get(i);

            String userNo = employeeEntity.getUserNo();
            list_userNo.add(userNo);

            String userName = employeeEntity.getUserName();
            list_userName.add(userName);

            userNos.append(userNo);
            userNames.append(userName);
            if (i < size - 1 && size > 1) {
                userNos.append(",");
                userNames.append(",");
            }
        }
        // Rebuilds both joined strings from the rows, e.g. rows (A, Li) and (B, Wang) give
        // receiverNo "A,B" and contacts "Li,Wang", and the count label shows 2.
        receiverNo = userNos.toString();
        this.userNames = userNames.toString();
        contacts.setText(this.userNames);
        if (size >= 2) {
            contacts_number.setVisibility(View.VISIBLE);
            contacts_number.setText(getString(R.string.and_so_on) + size + getString(R.string.people_contact));
        } else {
            contacts_number.setVisibility(View.GONE);
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Writes the current recipients back as chosen whenever the screen is left, including for
        // the address book, so the table matches recipients that came from a draft or from
        // returned extras.
        hasBeSelect();
    }

    /**
     * Toolbar设置
     */
    public void setTopTitle() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        // The back icon only finishes the activity; the default up arrow is turned off above.
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * description：发送消息请求
     */
    private void sendMessage() {
        // Builds the parameter map, wraps it with the method name "fms_extAppMsgWriteback", turns
        // it into JSON with Gson, encrypts it with 3DES and posts the ciphertext as a raw string
        // to BASE_URL with the device headers.
        String userNo = PreferencesUtils.getString(this, "USER_NO");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        HashMap<String, String> params = new HashMap<>();
        send_date = df.format(date);
        params.put("userNo", userNo);//用户的工号
        // The same time stamp is stored in send_date.
        params.put("startTime", send_date);//消息发送的时间
        params.put("cityNo", "411");//城市编码
        params.put("packNote", packNote);//消息的内容
        params.put("receiverNo", receiverNo);//收信人的工号
        // The session token is read from preferences on each send.
        params.put("token", PreferencesUtils.getString(this, "TOKEN"));
        ParamsEntity paramsEntity = new ParamsEntity("fms_extAppMsgWriteback", params);
        final String paramsEntityJson = new Gson().toJson(paramsEntity);
        String encrypt3DES = null;
        try {
            //参数3DES加密
            encrypt3DES = CryptValiUtil.encrypt3DES(paramsEntityJson);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion())
                .addHeader("productId", NextBusApplication.getProductId())
                .content(encrypt3DES)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i("response>>>KHJ>>>", response);
                        // The status code parsed from the response decides the branch; it is
                        // compared as a String.
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", state);
                        // "N0001" is the only success: dismiss the dialog, show a toast, delete
                        // the source draft if there is one, and finish. Every other state
                        // dismisses the dialog and shows a failure toast.
                        if ("N0001".equals(state)) {
                            //取消ProgressBar
                            if (waitingDialog != null && !((Activity) mContext).isFinishing()) {
                                waitingDialog.dismiss();
                            }
                            //若从草稿箱进入，此时需删除发送成功的草稿
                            ToastUtils.show(R.string.new_message_send_success);
                            Log.e("sendMessage====", "N0001---------请求成功");
                            if (idFromDraftBox > 0) {
                                // Deletes only the draft whose id and owner both match, in its own
                                // transaction.
                                RealmResults<DraftBoxEntity> draftResults = realm.where(DraftBoxEntity.class)
                                        .equalTo("id", idFromDraftBox)
                                        .equalTo("userNo", userno_flag)
                                        .findAll();
                                realm.beginTransaction();
                                draftResults.deleteAllFromRealm();
                                realm.commitTransaction();
                            }
                            // Finishing leads to onDestroy, which resets this login's selection
                            // flags.
                            finish();
                        } else {
                            if (waitingDialog != null && !((Activity) mContext).isFinishing()) {
                                waitingDialog.dismiss();
                            }
                            ToastUtils.show(R.string.new_message_send_failed);
                        }
                        // After the failure toast, "N0002" and "E0001" are only logged, while
                        // "E0002" calls showarndialog with the context and application.
                        if ("N0002".equals(state)) {
                            Log.e("sendMessage====", "N0002---------返回数据为空");
                        } else if ("E0001".equals(state)) {
                            Log.e("sendMessage====", "E0001---------服务器异常");
                        } else if ("E0002".equals(state)) {
                            showarndialog(mContext, application);
                        }
                    }
                });
    }

    /**
     * The binding class routes clicks on five views here; DoubleClickUtil then drops rapid repeat
     * clicks.
     */
    public void onClick(View v) {
        //防止快速点击
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_add:
                // The pick comes back through onActivityResult under RESULTCODE; this screen
                // passes the extra "isfinish" as "true".
                Intent intent = new Intent(this, AddressBookActivity.class);
                intent.putExtra("isfinish", "true");
                startActivityForResult(intent, RESULTCODE);
                break;

            case R.id.contacts:
                // The recipient dialog opens only when there is at least one recipient.
                if (list_userNo != null && list_userNo.size() > 0) {
                    showdialog();
                }
                break;
            case R.id.contacts_number:
                if (list_userNo != null && list_userNo.size() > 0) {
                    showdialog();
                }
                break;
            case R.id.btn_send:
                // Checks read the displayed contacts text, not the lists. Sending needs both
                // contacts and content; the waiting dialog is shown first because the network
                // callback dismisses it.
                contacts_list = contacts.getText().toString();//联系人列表
                packNote = message_content.getText().toString();
                if (!TextUtils.isEmpty(contacts_list)) {
                    if (!TextUtils.isEmpty(packNote)) {
                        //显示progressDialog
                        showWaitingDialog(R.string.new_message_send_wating);
                        sendMessage();
                    } else {
                        ToastUtils.show(R.string.import_contacts_content);
                    }
                } else {
                    ToastUtils.show(R.string.check_contacts);
                }
                break;
            case R.id.save:
                contacts_list = contacts.getText().toString();
                packNote = message_content.getText().toString();
                // getText().toString() gives a non-null string, so isEmpty applies the same rule
                // as the send branch.
                if (!contacts_list.isEmpty()) {
                    if (!packNote.isEmpty()) {
                        showWaitingDialog(R.string.new_message_save_wating);
                        saveMessage();
                    } else {
                        ToastUtils.show(R.string.import_contacts_content);
                    }
                } else {
                    ToastUtils.show(R.string.check_contacts);
                }
                break;
        }
    }


    /**
     * description：存草稿
     */
    private void saveMessage() {
        // The new draft id is one more than the largest id among all drafts, since the query has
        // no user filter, or 1 when there are none; e.g. ids 1, 2 and 5 give 6.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        send_date = df.format(date);
        DraftBoxEntity draftBoxEntity = new DraftBoxEntity();
        realm.beginTransaction();
        RealmResults<DraftBoxEntity> realmResults = realm.where(DraftBoxEntity.class).findAll();
        realm.commitTransaction();
        if (realmResults != null && realmResults.size() > 0) {
            int lastId = realmResults.max("id").intValue();
            draftBoxEntity.setId(lastId + 1);  //主键
        } else {
            draftBoxEntity.setId(1);  //主键
        }
        draftBoxEntity.setUserNo(userno_flag);
        draftBoxEntity.setPackNote(packNote);
        draftBoxEntity.setSend_date(send_date);
        // Recipients are stored as JSON arrays of names and numbers, keeping their parallel order.
        String contactNameJson = JsonUtil.toJson(list_userName) ;
        String contactNumberJson = JsonUtil.toJson(list_userNo);
        draftBoxEntity.setList_userName(contactNameJson);
        draftBoxEntity.setList_userNo(contactNumberJson);
        // The draft's user name comes from the "LoginRetrunUsername" preference.
        draftBoxEntity.setUserName(PreferencesUtils.getString(mContext, "LoginRetrunUsername"));
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(draftBoxEntity);
        realm.commitTransaction();

        //取消progressBar
        if (waitingDialog != null && !((Activity) mContext).isFinishing()) {
            waitingDialog.dismiss();
        }
        ToastUtils.show(R.string.new_message_save_success);
    }

    private void showWaitingDialog(int messageId) {
        // Each call builds a new dialog; it can be cancelled with back but not by touching outside
        // it.
        waitingDialog = new ProgressDialog(this);
        waitingDialog.setMessage(getString(messageId));
        waitingDialog.setIndeterminate(true);
        waitingDialog.setCanceledOnTouchOutside(false);
        waitingDialog.setCancelable(true);
        waitingDialog.show();
    }

    private void showdialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_new_message_employee, null);
        SwipeMenuListView newMessageListView = (SwipeMenuListView) view.findViewById(R.id.people_SmLV);
        // A new adapter is built over the same list_userName object each time the dialog opens, so
        // removals in deleteItem show after notifyDataSetChanged.
        newMessageAdapter = new NewMessageAdapter(this.mContext, list_userName);
        newMessageListView.setAdapter(newMessageAdapter);
        dialog = new Dialog(this, R.style.dialog_comment);
        dialog.setContentView(view);
        // Touching outside or pressing back does not close it; only the sure view does.
        dialog.setCancelable(false);
        dialog.show();

        //适配不同屏幕宽度
        WindowManager windowManager = getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        // Sizes the dialog from the screen, e.g. 1080x1920 px gives 972 px wide and 960 px high.
        int dialog_width = (int) (widthPixels * 0.9);
        int dialog_height = (int) (heightPixels / 2);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = dialog_width;
        params.height = dialog_height;
        dialog.getWindow().setAttributes(params);

        TextView tv_sure = (TextView) view.findViewById(R.id.sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Each row gets one red delete item, 90 dp wide, at menu index 0, which the click listener
        // below maps to deleteItem.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new
                        ColorDrawable(Color.rgb(249, 63, 37)));
                // set item width dp
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle(getString(R.string.delete));
                // set item title fontsize
                deleteItem.setTitleSize(16);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);

            }
        };
        newMessageListView.setMenuCreator(creator);
        newMessageListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // delete
                        deleteItem(position);
                        break;

                }
                return false;
            }
        });
    }

    /**
     * description：侧滑删除
     *
     * @param position
     */
    private void deleteItem(int position) {
        // Reads the number at this position before removal, so the table update hits the right
        // row.
        String itemNo = list_userNo.get(position);
        realm.beginTransaction();
        EmployeeEntity employeeEntity = realm.where(EmployeeEntity.class)
                .equalTo("usernameLogin", userno_flag)
                .equalTo("userNo", itemNo)
                .findFirst();
        if (employeeEntity != null) {
            // "2" marks the employee as no longer chosen for this login, so getDataFromTable and
            // the reset in onDestroy skip it.
            employeeEntity.setSelectId("2");
            realm.copyToRealmOrUpdate(employeeEntity);
        }
        realm.commitTransaction();
        // Removing the same position from both lists keeps them parallel.
        list_userNo.remove(position);
        list_userName.remove(position);

        //重新设置联系人工号
        StringBuilder userNo = new StringBuilder();

        // Rebuilds the joined strings, e.g. numbers ["A","B","C"] with position 1 removed give
        // "A,C".
        int noListSize = list_userNo.size();
        for (int i = 0; i < noListSize; i++) {
            userNo.append(list_userNo.get(i));
            if (i < noListSize - 1 && noListSize > 1) {
                userNo.append(",");
            }
        }
        receiverNo = userNo.toString();

        //重新设置联系人
        StringBuilder userName = new StringBuilder();
        int nameListSize = list_userName.size();
        for (int i = 0; i < nameListSize; i++) {
            userName.append(list_userName.get(i));
            if (i < nameListSize - 1 && nameListSize > 1) {
                userName.append(",");
            }
        }
        userNames = userName.toString();
        contacts.setText(userNames);
        //更新联系人数量显示
        int size = list_userName.size();
        // With one recipient left the count label is hidden; with none the contacts text is empty,
        // so send and save refuse.
        if (size >= 2) {
            contacts_number.setVisibility(View.VISIBLE);
            contacts_number.setText(getString(R.string.and_so_on) + size + getString(R.string.people_contact));
        } else {
            contacts_number.setVisibility(View.GONE);
        }
        // newMessageAdapter is the one built by showdialog, which owns the swipe menu that leads
        // here.
        newMessageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two paths can run. A single pick, carried in the userNo and userName extras, replaces
        // the lists with that one recipient. A receiverNo extra reloads from the table, and
        // because it runs second its result wins.
        if (requestCode == RESULTCODE) {
            //判断是否从通讯录Activity返回
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("userNo")) && !TextUtils.isEmpty(data.getStringExtra("userName"))) {
                String uerNo = data.getStringExtra("userNo");
                String userName = data.getStringExtra("userName");
                //清空之前刷新后的数据
                if (list_userName != null) {
                    list_userName.clear();
                }
                if (list_userNo != null) {
                    list_userNo.clear();
                }
                if (list_userNo != null && !list_userNo.contains(uerNo)) {
                    // E.g. userNo "A" and userName "Li" give receiverNo "A", contacts "Li" and a
                    // hidden count label.
                    list_userNo.add(uerNo);
                    StringBuilder userNo = new StringBuilder();
                    int noListSize = list_userNo.size();
                    for (int i = 0; i < noListSize; i++) {
                        userNo.append(list_userNo.get(i));
                        if (i < noListSize - 1 && noListSize > 1) {
                            userNo.append(",");
                        }
                    }
                    receiverNo = userNo.toString();
                    list_userName.add(userName);
                    StringBuilder name = new StringBuilder();
                    int nameListSize = list_userName.size();
                    for (int i = 0; i < nameListSize; i++) {
                        name.append(list_userName.get(i));
                        if (i < nameListSize - 1 && nameListSize > 1) {
                            name.append(",");
                        }
                    }
                    userNames = name.toString();
                    contacts.setText(userNames);
                    int size = list_userName.size();
                    if (size >= 2) {
                        contacts_number.setVisibility(View.VISIBLE);
                        contacts_number.setText(getString(R.string.and_so_on) + size + getString(R.string.people_contact));
                    } else {
                        contacts_number.setVisibility(View.GONE);
                    }
                }
            }
            //返回数据中带有收信人工号时，从表中重新获取联系人
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("receiverNo"))) {
                // Rebuilds both lists and the labels from the rows marked "1".
                getDataFromTable();
            }
        }
        // The superclass is called for every request code.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (waitingDialog != null && !((Activity) mContext).isFinishing()) {
            waitingDialog.dismiss();
        }
        // Clears the lists in place.
        if (list_userNo != null) {
            list_userNo.clear();
        }
        if (list_userName != null) {
            list_userName.clear();
        }

        //当本次创建联系人后没有发送消息，此时需将表中之前被选择的数据修改为没有选择状态
        realm.beginTransaction();
        // In one transaction, every row of this login with selectId "1" is set to "2", whether or
        // not the message was sent, so the next screen starts with no recipient chosen.
        RealmResults<EmployeeEntity> tempEmployeeResults = realm.where(EmployeeEntity.class)
                .equalTo("usernameLogin", userno_flag)
                .equalTo("selectId", "1")
                .findAll();
        for (EmployeeEntity employeeEntity : tempEmployeeResults) {
            employeeEntity.setSelectId("2");
            realm.copyToRealmOrUpdate(employeeEntity);
        }
        realm.commitTransaction();
        // Closed last, after every Realm use; the instance must not be used after this point.
        realm.close();
    }
}

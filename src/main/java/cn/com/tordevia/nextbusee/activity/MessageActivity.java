/*
 * Shows the logged-in user's messages from the local Realm store, newest first, and keeps the
 * screen in step with the store through a change listener. onCreate reads the user number, runs a
 * live sorted query and registers the listener before initView picks between the list and the
 * empty view, so later writes redraw the screen without explicit refresh calls. The toolbar button
 * offers two bulk actions: deleting read messages, where the server is asked first and local rows
 * are removed only on a success code, and marking every unread message read. Tapping a row opens
 * the detail screen and marks that message read. The shared realm instance lives from construction
 * until onDestroy.
 */
package cn.com.tordevia.nextbusee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.adapter.MessageAdapter;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.MessageEntity;
import cn.com.tordevia.nextbusee.entity.MyMessageEntity;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.LogUtils;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;
import cn.com.tordevia.nextbusee.view.ActionSheetDialog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心
 * MessageActivity
 */
public class MessageActivity extends BaseActivity {

	private static final String TAG = MessageActivity.class.getName();

	@BindView(R.id.no_data_viewstub) ViewStub noDataViewstub;
	@BindView(R.id.toolbar_right_btn)Button toolbarRightBtn;

	/**
	 * Redraws the list or the empty view whenever list_data changes; it must be detached from
	 * list_data before realm is closed.
	 */
	private MessageEntityTableListen realmListener;
	/**
	 * Live query result that Realm updates in place after each write, so the adapter always reads
	 * current rows without a new query.
	 */
	private RealmResults<MessageEntity> list_data;
	private ListView mListView;
	private MessageAdapter adapter;
	private Context mContext;
	/**
	 * Opened when the activity object is built and closed in onDestroy; all queries and writes in
	 * this class use it except the delete callback.
	 */
	private Realm realm=Realm.getDefaultInstance();
	/**
	 * User number stored under USER_NO; every query filters on it, so only this user's messages
	 * are shown, marked or deleted.
	 */
	private String username;

	/**
	 * Null until the empty view is first needed; a ViewStub can inflate only once, so later calls
	 * only toggle this view's visibility.
	 */
	private View noDataView;
	private NextBusApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		ButterKnife.bind(this);
		application = (NextBusApplication) getApplication();
		application.activities_List.add(this);

		mContext = this;
		realmListener = new MessageEntityTableListen();
		username = PreferencesUtils.getString(mContext, "USER_NO");
		// Sorted by sendTime descending so the newest message comes first; the listener attached
		// next keeps the screen current after later writes.
		list_data = realm.where(MessageEntity.class)
				.equalTo("username",username)
				.findAllSorted("sendTime", Sort.DESCENDING);
		list_data.addChangeListener(realmListener);
		initView();
	}

	private void initView(){
		setTopTitle(R.string.icon_32);
		setRightbutton(mContext,getString(R.string.editor));
		toolbarRightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ActionSheetDialog(mContext).builder()
						.setCancelable(false)
						.setCanceledOnTouchOutside(true)
						.addSheetItem(getString(R.string.delete_hasread_news), ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										realm.beginTransaction();
										RealmResults<MessageEntity> results =realm.where(MessageEntity.class)
												.equalTo("username",username)
												.equalTo("hasRead",true)
												.findAll();
										realm.commitTransaction();
										// Each read message becomes "packSerial|flag", e.g. serial
										// A1 with flag 0 gives "A1|0", and the list is serialized
										// as a JSON array such as ["A1|0"] for the server.
										int rO_size=0;
										if(results!=null){
											rO_size=results.size();
										}
										List<String> roList = new ArrayList<String>();
										for(int i=0;i<rO_size;i++){
											String packSerial = results.get(i).getPackSerial();
											String flag = results.get(i).getFlag();
											roList.add(packSerial +"|"+ flag);
										}
										Gson gson = new Gson();
										Type type = new TypeToken<List<String>>(){}.getType();
										List<String> roPackSerialsA = roList;
										JsonElement json = gson.toJsonTree(roPackSerialsA, type);
										JsonArray jsonArray = json.getAsJsonArray();
										// With no read messages, no request is sent and a toast is
										// shown instead.
										if(results!=null&&results.size()>0){
											deleteReadMsg(jsonArray.toString(),results);
										}else{
											ToastUtils.show(R.string.new_message_null);
										}
									}
								})
						.addSheetItem(getString(R.string.mark_news), ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										// All unread messages of this user are flagged read in one
										// transaction; the commit fires the change listener, which
										// refreshes the list.
										realm.beginTransaction();
										RealmResults<MessageEntity> results =realm.where(MessageEntity.class)
												.equalTo("username",username)
												.equalTo("hasRead",false)
												.findAll();
										for(MessageEntity item:results){
											item.setHasRead(true);
										}
										realm.commitTransaction();
									}
								})
						.show();
			}
		});
		mListView = (ListView) findViewById(R.id.lv_message);
		// An empty result shows the empty view; the change listener switches to the list once rows
		// appear.
		if(list_data!=null&&list_data.size()>0){
			showListView();
		}else{
			showEmptyView();
		}

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The sender is stored as the receiver because the detail screen prints
				// getReceiver in its role line.
				MessageEntity item=(MessageEntity) parent.getItemAtPosition(position);
				MyMessageEntity message = new MyMessageEntity();
				message.setSendTime(item.getSendTime());
				message.setPackNote(item.getPackNote());
				message.setReceiver(item.getSender());
				Intent intent = new Intent();
				intent.setClass(view.getContext(), MessageDetialActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("message",message);
				// Only the presence of this key matters: it makes the detail screen use the sender
				// wording, and its value is never read there.
				bundle.putString("flag",MessageActivity.class.getName());
				intent.putExtras(bundle);

				startActivity(intent);
				// Only unread rows are written, so reopening a read message starts no transaction;
				// the commit triggers the list listener.
				if(item!=null&&!item.isHasRead()){
					realm.beginTransaction();
					item.setHasRead(true);
					realm.copyToRealmOrUpdate(item);
					realm.commitTransaction();
				}
			}
		});
	}

	/**
	 * Sends the "packSerial|flag" array to the server and deletes the rows locally only when the
	 * reply is a success code. The serials are copied into a plain list first, so the set stays
	 * fixed even if the live results change before the reply arrives.
	 */
	private void deleteReadMsg(String roPackSerial,final RealmResults<MessageEntity> results){
		final List<String> sentSerials = new ArrayList<String>();
		for (MessageEntity item : results) {
			sentSerials.add(item.getPackSerial());
		}
		// Body fields: user number, a fixed city number, the JSON array of entries and the stored
		// token, wrapped with the operation name fms_deleteReadMsg.
		final Map<String, String> postParam = new HashMap<>();
		postParam.put("userNo", PreferencesUtils.getString(mContext, "USER_NO"));
		postParam.put("cityNo", "411");
		postParam.put("packSerial", roPackSerial);
		postParam.put("token",PreferencesUtils.getString(this,"TOKEN"));
		ParamsEntity paramsEntity = new ParamsEntity("fms_deleteReadMsg", postParam);
		String post_param = new Gson().toJson(paramsEntity);
		String post_des=null;
		try {
			// The whole JSON request is 3DES-encrypted by CryptValiUtil and posted as the string
			// body.
			post_des = CryptValiUtil.encrypt3DES(post_param);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		LogUtils.e(TAG, "baseLine----post_des:" + post_des);
		OkHttpUtils.postString().url(AppUtil.BASE_URL)
				.addHeader("equipType", NextBusApplication.getEquipType())
				.addHeader("version",NextBusApplication.getVersion())
				.addHeader("productId",NextBusApplication.getProductId())
				.content(post_des)
				.mediaType(AppUtil.MEDIA_TYPE)
				.build()
				.execute(new NetCallBack() {
					@Override
					public void onSuccess(String b) {
						// satePaese pulls the status code from the reply: N0001 deletes locally,
						// E0002 opens the showarndialog dialog, N0002 and E0001 are only logged,
						// and any other code is ignored.
						String state_code = String.valueOf(DataParse.satePaese(b,false));
						LogUtils.e(TAG, "-----------state:" + state_code);
						if ("N0001".equals(state_code)) {
							// A separate instance opened and closed here leaves the callback
							// independent of the activity's realm, which onDestroy may already
							// have closed. Deletion matches packSerial, username and hasRead, so
							// only this user's still-read rows with a sent serial go.
							Realm msgRealm = Realm.getDefaultInstance();
							msgRealm.beginTransaction();
							for (String serial : sentSerials) {
								msgRealm.where(MessageEntity.class)
										.equalTo("packSerial",serial)
										.equalTo("username",username)
										.equalTo("hasRead",true)
										.findAll()
										.deleteAllFromRealm();
							}
							msgRealm.commitTransaction();
							msgRealm.close();
							ToastUtils.show(R.string.new_message_delete_success);
						}else if("N0002".equals(state_code)){
							LogUtils.e(TAG, "N0002---------返回数据为空");
						}else if("E0001".equals(state_code)){
							LogUtils.e(TAG, "E0001---------服务器异常");
						}else if("E0002".equals(state_code)){
							showarndialog(mContext, application);
						}
					}
				});
	}

	public void showEmptyView() {
		mListView.setVisibility(View.GONE);
		if (this.noDataView == null) {
			ViewStub viewStub = (ViewStub) this.findViewById(R.id.no_data_viewstub);
			this.noDataView = viewStub.inflate();
		} else {
			this.noDataView.setVisibility(View.VISIBLE);
		}
	}

	public void showListView(){
		mListView.setVisibility(View.VISIBLE);
		if(noDataView!=null)
			this.noDataView.setVisibility(View.GONE);
		// A new adapter is built on each call, over the live list_data.
		adapter = new MessageAdapter(mContext, list_data);
		mListView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listener comes off before realm closes, so no change callback can reach a closed
		// instance or a destroyed screen.
		list_data.removeChangeListener(realmListener);
		realm.close();
	}

	/**
	 * Reacts to every change in list_data: with rows it refreshes or builds the list, with none it
	 * shows the empty view.
	 */
	class MessageEntityTableListen implements RealmChangeListener{

		@Override
		public void onChange(Object o) {
			if(list_data.size()>0){
				// adapter is null until showListView first runs, and the list is hidden after an
				// empty state, so both cases rebuild through showListView.
				if(adapter!=null&&mListView.getVisibility()==View.VISIBLE){
					adapter.notifyDataSetChanged();
				}else{
					showListView();
				}
			}else{
				showEmptyView();
			}
		}
	}

}

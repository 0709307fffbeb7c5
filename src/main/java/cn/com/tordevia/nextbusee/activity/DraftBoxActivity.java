/*
 * Lists the current user's saved draft messages from the default Realm, newest "send_date" first,
 * and lets the user open or delete them. Each onResume reruns the query and moves the change
 * listener to the new results. The listener refreshes the adapter and shows the empty view once
 * the results become empty. A tap hands the draft's fields to NewMessageActivity; a long press
 * asks for confirmation, then deletes the draft inside a Realm transaction. The Realm opened when
 * the activity is constructed is closed in onDestroy.
 */
package cn.com.tordevia.nextbusee.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.adapter.DraftBoxAdapter;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.entity.DraftBoxEntity;
import cn.com.tordevia.nextbusee.utils.JsonUtil;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;

import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.Serializable;
import java.util.List;

/**
 * 草稿箱
 */
public class DraftBoxActivity extends BaseActivity {

    private ListView mListView;
    private View noDataView;
    private Context mContext;
    /**
     * Opened on the constructing thread and closed in onDestroy; every query and transaction in
     * this activity uses this one instance.
     */
    private Realm realm = Realm.getDefaultInstance();
    private RealmResults<DraftBoxEntity> list_realm;
    private DraftBoxAdapter adapter;
    private DraftBoxEntityTableListen realmListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draftbox);
        setTopTitle(R.string.draftbox_title);
        mContext = this;
        initView();
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.lv_draftbox);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items come from the adapter built over list_realm, so each one is a
                // DraftBoxEntity.
                Object itemAtPosition = parent.getItemAtPosition(position);
                DraftBoxEntity msog = (DraftBoxEntity) itemAtPosition;
                Intent intent = new Intent();
                intent.setClass(mContext, NewMessageActivity.class);
                intent.putExtra("id", msog.getId());
                intent.putExtra("packNote", msog.getPackNote());
                String list_userName = msog.getList_userName();
                String list_userNo = msog.getList_userNo();
                // Recipient names and numbers are stored as JSON strings. They are decoded back to
                // string lists, which go into the intent as Serializable extras.
                List<String> mlist_userName = (List<String>) JsonUtil.fromJson(list_userName, new
                        TypeToken<List<String>>() {
                        }.getType());
                List<String> mlist_userNo = (List<String>) JsonUtil.fromJson(list_userNo, new
                        TypeToken<List<String>>() {
                        }.getType());
                intent.putExtra("userNames", (Serializable) mlist_userName);
                intent.putExtra("receiverNo", (Serializable) mlist_userNo);
                PreferencesUtils.putString(mContext, "ACTIVITYTAG", "ADD_ACTIVITYTAG");
                startActivity(intent);
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(R.string.draft_message);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item is looked up again when the button is pressed; if that position
                        // no longer holds an item, nothing is deleted.
                        Object current_message = parent.getItemAtPosition(position);
                        if (current_message != null) {
                            DraftBoxEntity dra = (DraftBoxEntity) current_message;
                            int current_messagr_id = dra.getId();
                            realm.beginTransaction();
                            String userNo = PreferencesUtils.getString(mContext, "USER_NO");
                            // Matching on both userNo and id limits the delete to this user's
                            // draft with that id. The delete must sit between beginTransaction and
                            // commitTransaction, and the commit fires the change listener.
                            RealmResults<DraftBoxEntity> draftBoxEntities = realm.where(DraftBoxEntity
                                    .class).equalTo("userNo", userNo).equalTo("id", current_messagr_id)
                                    .findAll();
                            draftBoxEntities.deleteAllFromRealm();
                            realm.commitTransaction();
                        }
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                return true;
            }
        });
    }

    private void showEmptyView() {
        mListView.setVisibility(View.GONE);
        if (null == noDataView) {
            ViewStub vs = (ViewStub) this.findViewById(R.id.no_data_viewstub);
            noDataView = vs.inflate();
        } else
            noDataView.setVisibility(View.VISIBLE);
    }

    private void showListView() {
        mListView.setVisibility(View.VISIBLE);
        if (null != noDataView) {
            noDataView.setVisibility(View.GONE);
        }
        // The adapter wraps the live RealmResults, so later changes reach it through
        // notifyDataSetChanged rather than a new adapter.
        adapter = new DraftBoxAdapter(mContext, list_realm);
        mListView.setAdapter(adapter);
    }

    private void initdata() {
        String userNo = PreferencesUtils.getString(mContext, "USER_NO");
        // The listener is removed from the previous results before the query reruns, so each
        // resume leaves exactly one listener attached.
        if (list_realm != null) {
            list_realm.removeChangeListener(realmListener);
        }
        list_realm = realm.where(DraftBoxEntity.class).equalTo("userNo", userNo).findAllSorted
                ("send_date", Sort.DESCENDING);
        realmListener = new DraftBoxEntityTableListen();
        list_realm.addChangeListener(realmListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requerying on every resume picks up drafts that were saved or changed while another
        // screen was open.
        initdata();
        if (null != list_realm && list_realm.size() > 0) {
            showListView();
        } else {
            showEmptyView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // list_realm and realmListener are first set by onResume, through initdata.
        list_realm.removeChangeListener(realmListener);
        realm.close();
    }

    class DraftBoxEntityTableListen implements RealmChangeListener {

        @Override
        public void onChange(Object element) {
            // adapter is still null if the screen has only ever shown the empty view.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Only the switch to empty is handled here; going from empty to non-empty is shown on
            // the next onResume.
            if (list_realm.size() == 0) {
                showEmptyView();
            }
        }
    }
}

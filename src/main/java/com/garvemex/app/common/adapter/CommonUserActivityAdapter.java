/*
 * Binds a list of saved passengers to list rows, showing a masked name, masked document numbers, a
 * verification status and a passenger category derived from age, and tracks which passengers the
 * user ticks for a purchase. Ticked passengers collect in mySelectCommon, which is seeded from the
 * caller's selectCommon list as rows are drawn, updated by each row's checkbox listener and read
 * back through getMySelectCommon. A passenger with several documents is ticked through an options
 * picker built by initTimePicker, while one with a single document is added directly after the
 * ticket limit and verification status are checked. Long-pressing a row with documents asks for
 * confirmation, then deleteUser posts the deletion and removes the row on a success code. getView
 * also writes the derived birthday, guest type and check state back into the passenger objects it
 * shows.
 */
package com.garvemex.app.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.CertificatesBean;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.aboutWheel.view.OptionsPickerView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class CommonUserActivityAdapter extends BaseAdapter{


    protected ArrayAdapter<String> adapter;
    /**
     * Rows to display. getCount tolerates null, but getItem, getView and deleteUser index it
     * directly.
     */
    private List<passengerList> showLists;
    private Context context;
    /**
     * Passengers ticked while this adapter is alive, kept at most once per pid by the duplicate
     * scans in getView, the checkbox listener and the picker listener.
     */
    private List<passengerList> mySelectCommon;
    protected OptionsPickerView mTimePicker;
    /**
     * Picker labels, rebuilt on each initTimePicker call and read back by index in its select
     * listener.
     */
    private  ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Caller's earlier selections. Rows whose pid matches an entry come up ticked, and unticking a
     * row removes its pid from this list so a redraw does not tick it again.
     */
    private List<passengerList> selectCommon;
    /**
     * Only the value "3" changes behaviour: it hides every row's checkbox.
     */
    private String type;
    /**
     * Document type code chosen in the picker. It keeps its previous value when a label matches
     * none of the four known names.
     */
    private String cardType = "";
    /**
     * Ticket limit checked before any passenger is added to mySelectCommon.
     */
    private int max = 5;

    public CommonUserActivityAdapter(Context context, List<passengerList> selectCommon, List<passengerList> showLists, String type){
        this.showLists = showLists;
        this.context = context;
        this.selectCommon = selectCommon;
        this.max = max;
        mySelectCommon = new ArrayList<passengerList>();
        this.type = type;
    }

    /**
     * Returns the live list rather than a copy, so later ticks and unticks show up in what the
     * caller holds.
     */
    public List<passengerList> getMySelectCommon() {
        return mySelectCommon;
    }

    @Override
    public int getCount() {
        return showLists != null ? showLists.size() : 0;
    }

    @Override
    public passengerList getItem(int position) {
        return showLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // Each call inflates a new row and ignores convertView, so visibility, check state and
        // listeners start from the layout and are rebuilt here every time.
        View mCommonView = View.inflate(context, R.layout.common_user_item, null);
        holder.tv_passport = (TextView) mCommonView.findViewById(R.id.tv_add_passport);
        holder.tv_trafficPermit = (TextView) mCommonView.findViewById(R.id.tv_add_trafficPermit);
        holder.tv_soldier = (TextView) mCommonView.findViewById(R.id.tv_add_soldier);
        holder.tv_identity_card = (TextView) mCommonView.findViewById(R.id.tv_pid);
        holder.tv_add_name = (TextView) mCommonView.findViewById(R.id.tv_userName);
        holder.tv_is_type = (TextView) mCommonView.findViewById(R.id.guestType);
        holder.tv_add_phone = (TextView) mCommonView.findViewById(R.id.tv_add_phone);
        holder.tv_pass = (TextView) mCommonView.findViewById(R.id.tv_pass);
        holder.rl_identity_card = (RelativeLayout) mCommonView.findViewById(R.id.rl_identity_card);
        holder.rl_add_passport = (RelativeLayout) mCommonView.findViewById(R.id.rl_add_passport);
        holder.rl_add_trafficPermit = (RelativeLayout) mCommonView.findViewById(R.id.rl_add_trafficPermit);
        holder.rl_add_soldier = (RelativeLayout) mCommonView.findViewById(R.id.rl_add_soldier);
        holder.ll_isCheck = (LinearLayout) mCommonView.findViewById(R.id.ll_isCheck);
        mCommonView.setTag(holder);
        final CheckBox checkBox = (CheckBox) mCommonView.findViewById(R.id.time_select1);
        if ("3".equals(type)){
           checkBox.setVisibility(View.GONE);
       }
        final ArrayList<CertificatesBean> papersList;
        // The same passenger object is read, mutated and captured by the listeners below, so
        // changes made here persist in showLists.
        final passengerList mCommonGuestList = showLists.get(position);
        papersList = showLists.get(position).getPapersList();
        final String verifyStatus = showLists.get(position).getVerifyStatus();

            // Maps verifyStatus to a label: -1 not passed, 0 awaiting check, 1 and 2 passed, 3
            // must be submitted for inspection. Any other value, including null, shows the
            // not-passed text.
            if ("-1".equals(verifyStatus)) {//未通过
                holder.tv_pass.setText(context.getResources().getString(R.string.not_pass));
            }else if ("0".equals(verifyStatus)){//待验签
                holder.tv_pass.setText(context.getResources().getString(R.string.wait_check));
            }else if ("1".equals(verifyStatus)){//通过
                holder.tv_pass.setText(context.getResources().getString(R.string.pass));
            }else if ("2".equals(verifyStatus)){//已通过
                holder.tv_pass.setText(context.getResources().getString(R.string.ypass));
            }else if ("3".equals(verifyStatus)){//请报验
                holder.tv_pass.setText(context.getResources().getString(R.string.qby));
            } else {
                holder.tv_pass.setText(context.getResources().getString(R.string.not_pass));
            }
        // For an 18-character pid, characters 7 to 14 become the birthday. If they read
        // "20150301", the birthday is set to "20150301" and the age check below uses it.
        if(!TextUtils.isEmpty(mCommonGuestList.getPid())) {
            if (mCommonGuestList.getPid().length() == 18) {
                //身份证截取格式
                String birthday = mCommonGuestList.getPid().substring(6, 10);
                String birthday1 = mCommonGuestList.getPid().substring(10, 12);
                String birthday2 = mCommonGuestList.getPid().substring(12, 14);
                mCommonGuestList.setBrithday(birthday + birthday1 + birthday2);
            }
        }
        // Shows one block per known document type (1, 2, 4, 5) with its number masked. Other types
        // are skipped. A null list hides every block and the checkbox, so the row can't be
        // selected.
        if(papersList != null){

            for (int k = 0; k < papersList.size(); k++) {
                if (papersList.get(k).getPapersType() != null) {
                    if (papersList.get(k).getPapersType().equals("1")) {
                        holder.rl_identity_card.setVisibility(View.VISIBLE);
                        holder.tv_identity_card.setText(commonUtils.getPidHideNew(papersList.get(k).getPapersNo(), papersList.get(k).getPapersType()));
                    } else if (papersList.get(k).getPapersType().equals("2")) {
                        holder.rl_add_passport.setVisibility(View.VISIBLE);
                        holder.tv_passport.setText(commonUtils.getPidHideNew(papersList.get(k).getPapersNo(), papersList.get(k).getPapersType()));
                    } else if (papersList.get(k).getPapersType().equals("4")) {
                        holder.rl_add_trafficPermit.setVisibility(View.VISIBLE);
                        holder.tv_trafficPermit.setText(commonUtils.getPidHideNew(papersList.get(k).getPapersNo(), papersList.get(k).getPapersType()));
                    } else if (papersList.get(k).getPapersType().equals("5")) {
                        holder.rl_add_soldier.setVisibility(View.VISIBLE);
                        holder.tv_soldier.setText(commonUtils.getPidHideNew(papersList.get(k).getPapersNo(), papersList.get(k).getPapersType()));
                    }
                }
            }
        }else {
            //证件类型为空
            checkBox.setVisibility(View.GONE);
            holder.rl_identity_card.setVisibility(View.GONE);
            holder.rl_add_passport.setVisibility(View.GONE);
            holder.rl_add_trafficPermit.setVisibility(View.GONE);
            holder.rl_add_soldier.setVisibility(View.GONE);
        }

        //长按删除支持
        if (papersList != null && papersList.size() != 0){
            // Deletion is only offered when at least one document exists, which deleteUser relies
            // on when it reads the first document's type.
            mCommonView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    PopupUtils.selectOkOrNo_Untitled(context,context.getResources().getString(R.string.sure_delect),context.getResources().getString(R.string.cancel),context.getResources().getString(R.string.confirm),
                            new PopupUtils.selectIten() {
                                @Override
                                public void select(int i) {
                                    // Only the popup choice value 2 triggers the delete request.
                                    if (i == 2) {
                                        deleteUser(position);
                                    }
                                }
                            });
                    // Returning true consumes the long press.
                    return true;
                }
            });
        }

        // Age decides the guest type: 1.5 gives 222004, 13.9 gives 222003, 14 or more gives
        // 222001. An age of exactly 0 keeps any existing type and only fills in 222001 when none
        // is set.
        if(!TextUtils.isEmpty(mCommonGuestList.getBrithday())){
            double ageDouble = Double.parseDouble(commonUtils.calcAge(commonUtils.strTypeTransform(mCommonGuestList.getBrithday())));
            if(ageDouble == 0){
                if(mCommonGuestList.getGuestType() == null){
                    mCommonGuestList.setGuestType("222001");
                }
            }else if(ageDouble < 2){//婴儿
                mCommonGuestList.setGuestType("222004");
            }else if(ageDouble >= 2 && ageDouble < 14){//儿童
                mCommonGuestList.setGuestType("222003");
            }else if(ageDouble >= 14){//成人
                mCommonGuestList.setGuestType("222001");
            }
        }


        // Category label: child for 222003, infant for 222004, adult for everything else,
        // including a null type.
        if("222003".equals(mCommonGuestList.getGuestType())){
            holder.tv_is_type.setVisibility(View.VISIBLE);
            holder.tv_is_type.setText("儿童");
        }else if("222004".equals(mCommonGuestList.getGuestType())){
            holder.tv_is_type.setVisibility(View.VISIBLE);
            holder.tv_is_type.setText("婴儿");
        }else {
            holder.tv_is_type.setText("成人");
            holder.tv_is_type.setVisibility(View.VISIBLE);
        }

        // Check state is restored before the listener is attached at the end, so restoring it
        // doesn't run the selection logic.
        if(mCommonGuestList.isCheck()){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }
        if(mCommonGuestList.getPassengerName() != null){
            String name = mCommonGuestList.getPassengerName();
            // Replaces the first character with "*": a three-character name keeps only its last
            // two characters after the star.
            name = "*" + name.substring(1,name.length());
            holder.tv_add_name.setText(name);
        }

        // A passenger found in selectCommon by pid is ticked. The stored document type and number
        // are copied only when that entry has a checkType, and the passenger is added to
        // mySelectCommon once.
        if (selectCommon != null) {
            for (int i = 0; i < selectCommon.size(); i++) {
                if (mCommonGuestList.getPid().equals(selectCommon.get(i).getPid())) {
                    checkBox.setChecked(true);
                    if(selectCommon.get(i).getCheckType() != null){
                        mCommonGuestList.setCheck(true);
                        mCommonGuestList.setCheckNum(selectCommon.get(i).getCheckNum());
                        mCommonGuestList.setCheckType(selectCommon.get(i).getCheckType());
                    }
                    Boolean isAdd = true;
                    for (int k = 0; k < mySelectCommon.size(); k++) {
                        if (mySelectCommon.get(k).getPid().equals(mCommonGuestList.getPid())) {
                            isAdd = false;
                        }
                    }
                    if (isAdd) {
                        mySelectCommon.add(mCommonGuestList);
                    }
                    // Stops at the first matching pid.
                    break;
                }
            }
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // With more than one document, the picker decides and checks the ticket limit.
                    // A verifyStatus that blocks selection takes the path below, which refuses it.
                    if(papersList.size() > 1 && !"-1".equals(verifyStatus) && !"0".equals(verifyStatus) && !"3".equals(verifyStatus)){//当证件数量大于1
                        initTimePicker(papersList,mCommonGuestList,checkBox);
                    }else{
                        // The ticket limit is checked before the verification status, so a full
                        // selection shows the limit message first.
                        if (mySelectCommon.size() >= max) {
                            ToastHelp.showToast("该班次每次最多购买" + max + "张票");
                            checkBox.setChecked(false);
                        } else {
                            // Calling setChecked(false) inside this listener fires it again with
                            // false, so the untick branch below also runs and removes this pid
                            // from both selection lists.
                            if ("-1".equals(verifyStatus)) {//未通过
                                checkBox.setChecked(false);
                                mCommonGuestList.setCheck(false);
                                ToastHelp.showToast("未通过");
                                return;
                            }else if ("0".equals(verifyStatus)){//待验签
                                checkBox.setChecked(false);
                                mCommonGuestList.setCheck(false);
                                ToastHelp.showToast("待校验");
                                return;
                            }else if ("3".equals(verifyStatus)){//请报验
                                checkBox.setChecked(false);
                                mCommonGuestList.setCheck(false);
                                ToastHelp.showToast("请报验");
                                return;
                            }
                            // Adds the passenger only if its pid is not already selected. The
                            // check flag is set in either case.
                            Boolean isAdd = true;
                            for (int k = 0; k < mySelectCommon.size(); k++) {
                                if (mySelectCommon.get(k).getPid().equals(mCommonGuestList.getPid())) {
                                    isAdd = false;
                                }
                            }
                            if (isAdd) {
                                mCommonGuestList.setCheckType(mCommonGuestList.getCheckType());
                                mCommonGuestList.setCheckNum(mCommonGuestList.getCheckNum());
                                mCommonGuestList.setCheck(true);
                                mySelectCommon.add(mCommonGuestList);

                            }
                            mCommonGuestList.setCheck(true);
                        }
                    }
                }else{
                    // Removes every mySelectCommon entry with this pid, collected first so the
                    // list isn't changed while it is scanned.
                    mCommonGuestList.setCheck(false);
                    List<passengerList> list = new ArrayList<passengerList>();
                    for(int k = 0; k < mySelectCommon.size(); k++){
                        if(mySelectCommon.get(k).getPid().equals(mCommonGuestList.getPid())){
                            list.add(mySelectCommon.get(k));
                        }
                    }
                    mySelectCommon.removeAll(list);
                    if (selectCommon != null) {
                        // Walks backwards so that removing an index doesn't shift entries still to
                        // be checked.
                        for (int k = selectCommon.size() - 1; k >= 0; k--) {
                            if (mCommonGuestList.getPid().equals(selectCommon.get(k).getPid())) {
                                selectCommon.remove(k);
                            }
                        }
                    }
                }
            }
        });
      return mCommonView;
    }

    /**
     * position is the index captured when the row was drawn. On success that index is removed from
     * showLists and the list redraws, giving the remaining rows fresh positions.
     */
    private void deleteUser(final int position) {
        RequestParams params = new RequestParams("https://www.ticketing.example/pubserviceapi/api/tPubCommonPassenger/deleteTrainPassenger");

        params.addBodyParameter("passengerName",showLists.get(position).getPassengerName());
        // Sends the first document's type as the id type. The long-press guard means at least one
        // document exists.
        params.addBodyParameter("idType",showLists.get(position).getPapersList().get(0).getPapersType());
        params.addBodyParameter("passType",showLists.get(position).getGuestType());
        params.addBodyParameter("sex",showLists.get(position).getSex());
        params.addBodyParameter("pid",showLists.get(position).getPid());

        Net_Base.PostNet(context, params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {

                // The literal "onError" result is treated as a network failure and shown as a
                // toast.
                if ("onError".equals(result)) {

                    ToastHelp.showToast(context.getResources().getString(R.string.net_erro5));
                } else {
                    try {
                        // Success needs values.result.code equal to "000000". Any other code shows
                        // values.result.msg, and a malformed response is only logged.
                        JSONObject json = new JSONObject(result);
                        JSONObject json1 = json.getJSONObject("values");

                        JSONObject json3 = json1.getJSONObject("result");
                        String code = json3.getString("code");

                        if (code.equals("000000") || code == "000000") {
                            showLists.remove(position);
                            notifyDataSetChanged();
                        }else{
                            ToastHelp.showToast(json3.getString("msg"));
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }

        });

    }

    private void initTimePicker(final ArrayList<CertificatesBean> papersList, final passengerList mCommonGuestList, final CheckBox checkBox) {
        options1Items.clear();
        // Picker index options1 is also used to index papersList, so labels and documents line up
        // only while every document has one of these four types.
        for(int i = 0; i < papersList.size(); i++){
            if(papersList.get(i).getPapersType().equals("1")){
                options1Items.add("身份证");
            }else if(papersList.get(i).getPapersType().equals("2")){
                options1Items.add("护照");
            }else if(papersList.get(i).getPapersType().equals("4")){
                options1Items.add("港澳通行证");
            }else if(papersList.get(i).getPapersType().equals("5")){
                options1Items.add("军官证");
            }
        }
        mTimePicker = new OptionsPickerView<>(context);
        mTimePicker.setPicker(options1Items);
        //返回的分别是三个级别的选中位置
        mTimePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String str = options1Items.get(options1);
                String papersNo = papersList.get(options1).getPapersNo();
                // A document with a validity date is refused when isLate returns false. Unticking
                // the box then runs the checkbox's untick branch.
                if(papersList.get(options1).getValidDate() != null) {
                    if(!isLate(papersList.get(options1).getValidDate())) {//如果证件过期
                        ToastHelp.showToast(context.getResources().getString(R.string.flight_true_card_late));
                        checkBox.setChecked(false);
                        return ;
                    }
                }

                // Turns the chosen label back into its type code, the reverse of the mapping
                // above.
                if(str.equals("身份证")){
                    cardType = "1";
                }else if(str.equals("护照")){
                    cardType = "2";
                }else if(str.equals("港澳通行证")){
                    cardType = "4";
                }else if(str.equals("军官证")){
                    cardType = "5";
                }

                // The limit is checked even when this passenger is already selected, so re-picking
                // a document at the limit unticks the box.
                if (mySelectCommon.size() >= max) {
                        ToastHelp.showToast("该班次每次最多购买" + max + "张票");
                        checkBox.setChecked(false);
                }else {
                    Boolean isAdd = true;
                    // An existing entry for this pid gets the newly chosen document type and
                    // number. Otherwise the passenger is stored with them and added.
                    for (int k = 0; k < mySelectCommon.size(); k++) {
                        if (mySelectCommon.get(k).getPid().equals(mCommonGuestList.getPid())) {
                            isAdd = false;
                            mySelectCommon.get(k).setCheck(true);
                            mySelectCommon.get(k).setCheckType(cardType);
                            mySelectCommon.get(k).setCheckNum(papersNo);
                        }
                    }
                    if (isAdd) {
                        mCommonGuestList.setCheckType(cardType);
                        mCommonGuestList.setCheckNum(papersNo);
                        mCommonGuestList.setCheck(true);
                        mySelectCommon.add(mCommonGuestList);
                    }
                    mCommonGuestList.setCheck(true);
                }
            }
        });

        // Cancelling the picker unticks the box, which fires the checkbox listener and drops the
        // passenger from both selection lists.
        mTimePicker.setOnCancelListener(new OptionsPickerView.onCancelListener() {
            @Override
            public void onCancel() {
                checkBox.setChecked(false);
            }
        });

        mTimePicker.setTitle(" ");
        mTimePicker.setCyclic(false);
        mTimePicker.setTextSize(22);
        mTimePicker.setPicker(options1Items);
        mTimePicker.show();

    }
    /**
     * Holds the row's views while getView fills them in.
     */
    class ViewHolder{
        TextView tv_add_name;
        TextView tv_identity_card;
        TextView tv_passport;
        TextView tv_trafficPermit;
        TextView tv_soldier;
        TextView tv_add_phone;
        TextView tv_is_type;
        TextView tv_pass;
        RelativeLayout rl_identity_card;
        RelativeLayout rl_add_passport;
        RelativeLayout rl_add_trafficPermit;
        RelativeLayout rl_add_soldier;
        LinearLayout ll_isCheck;
    }

    //判断证件是否过期
    private boolean isLate(String riqi){
        // Returns true for an empty date, a date not exactly 8 characters long, or one that fails
        // to parse, so the picker accepts such documents.
        if(TextUtils.isEmpty(riqi)){
            return true;
        }
        if(riqi.length() != 8){
            return true;
        }
        String year = riqi.substring(0,4);
        String month = riqi.substring(4,6);
        String day = riqi.substring(6,8);
        String mTxtDate = year+"-"+month+"-"+day;

        boolean isLat = false;
        try {
            // "20301231" becomes "2030-12-31", and the result is whatever CommonMethod.IsToday
            // reports for that text.
            isLat = CommonMethod.IsToday(mTxtDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
        if(isLat){
            return true;
        }else {
            return false;
        }
    }
}

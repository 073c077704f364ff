/*
 * Lets the user set the passenger's name and phone, typed in or picked from the contacts, and
 * returns them to the caller. The contacts row opens a contact picker with request code 1.
 * onActivityResult queries the picked contact, and getContactPhone returns the name and a phone
 * number that fill the two fields. Done checks the phone number, then returns name and phone with
 * result code 902; the name is sent as typed, even if empty.
 */
package com.garvemex.app.common.taxi.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.help.commonUtils;

//更改乘客
public class TaxiChangePeopleActivity extends BaseActivity implements View.OnClickListener{
    private ImageView mt_tab_image_left;
    private EditText et_name,et_phone;
    private LinearLayout ll_maillist;
    private TextView mt_tab_text_right;//完成
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_changepeople_activity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        this.initView();
        this.addListener();
    }

    @Override
    protected void initView() {
        mt_tab_image_left=(ImageView)findViewById(R.id.mt_tab_image_left);
        mt_tab_text_right=(TextView)findViewById(R.id.mt_tab_text_right);
        et_name=(EditText)findViewById(R.id.et_name);
        et_phone=(EditText)findViewById(R.id.et_phone);
        ll_maillist=(LinearLayout)findViewById(R.id.ll_maillist);
        mt_tab_text_right.setTextColor(Color.parseColor("#ffb400"));
    }

    private void addListener(){
        mt_tab_image_left.setOnClickListener(this);
        mt_tab_text_right.setOnClickListener(this);
        ll_maillist.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_maillist://通讯录
                Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
                // Request code 1 is the only case onActivityResult handles.
                startActivityForResult(intent,1);
                break;
            case R.id.mt_tab_image_left://返回
                this.finish();
                break;
            case R.id.mt_tab_text_right://完成
                // The trimmed phone is checked twice: a true result from
                // CommonMethod.judgmentString leads to the enter-phone prompt, and only text that
                // passes commonUtils.isPhone is returned.
                if(!CommonMethod.judgmentString(et_phone.getText().toString().trim())){
                    if(commonUtils.isPhone(et_phone.getText().toString().trim())){
                        Intent intent1=new Intent();
                        intent1.putExtra("name", et_name.getText().toString().trim());
                        intent1.putExtra("phone", et_phone.getText().toString().trim());
                        // The caller reads the "name" and "phone" extras under result code 902.
                        setResult(902, intent1);
                        finish();
                    }else {
                        showContent("您输入的电话不符合规范，请重新输入");
                    }
                }else {
                    showContent("请输入乘车人手机号码");
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only a confirmed pick fills the fields; a cancelled pick leaves whatever was
                // typed.
                if(resultCode ==RESULT_OK){
                    Uri contactData=data.getData();
                    ContentResolver cr = this.getContentResolver();
                    Cursor cursor = cr.query(contactData, null, null, null, null);
                    // Index 0 is the name and index 1 the phone; either stays null when the lookup
                    // finds nothing, which shows as empty text.
                    String xinxi[]=getContactPhone(cursor);
                    et_name.setText(xinxi[0]);
                    et_phone.setText(xinxi[1]);
                }
                break;
        }

    }

    //返回联系人的名字和号码
    private String[] getContactPhone(Cursor cursor){
        String contact[]=new String[2];
        // No first row leads to the contacts-not-allowed message and a pair of nulls.
        if(cursor.moveToFirst()){
            //取得联系人名字
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);

            int hasPhone = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
            // A value above zero means the contact has at least one number, so the phone table is
            // searched.
            int num = cursor.getInt(hasPhone);
            if (num > 0) {
                int idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                String id = cursor.getString(idIndex);
                // Fetches every phone row whose CONTACT_ID equals this contact's _ID.
                Cursor phones = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID+"=?",new String[]{id}, null);
                if (phones.moveToFirst()) {
                    // Each row overwrites contact[1], so the last number wins: a contact with a
                    // mobile row followed by a work row returns the work number.
                    while (!phones.isAfterLast()) {
                        int typeindex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        contact[1] = phones.getString(typeindex);
                        phones.moveToNext();
                    }
                    if (!phones.isClosed()) {
                        phones.close();
                    }
                }
            }
        }else{
            this.showContent("未允许访问通讯录");
        }
        return contact;

    }

}

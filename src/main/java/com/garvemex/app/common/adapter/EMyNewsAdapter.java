/*
 * A list adapter for messages; each row shows a title, a send time formatted by
 * CommonMethod.timeTurn, and content cleaned by processingData. The content is blanked when
 * CommonMethod.judgmentString accepts the cleaned text.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.messageList;

import java.util.List;

public class EMyNewsAdapter extends BaseAdapter{
    private Context context;
    private List<messageList> messageLists;
    public EMyNewsAdapter(Context context,List<messageList> messageLists){
        this.context=context;
        this.messageLists=messageLists;
    }
    @Override
    public int getCount() {
        return messageLists.size();
    }

    @Override
    public messageList getItem(int position) {
        return messageLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            convertView=View.inflate(context, R.layout.emynews_item,null);
            holder=new ViewHolder();
            holder.item_title=(TextView) convertView.findViewById(R.id.item_title1);
            holder.news_content=(TextView) convertView.findViewById(R.id.news_content1);
            holder.news_time=(TextView) convertView.findViewById(R.id.news_time1);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        // The local variable shadows the messageList type name, so the rest of getView refers to
        // the bean.
        messageList messageList=messageLists.get(position);
        holder.news_time.setText(CommonMethod.timeTurn(messageList.getSendDate()));
        holder.item_title.setText(messageList.getMesTitle());
        // Content is shown only when judgmentString rejects the processed text. It drops one
        // trailing comma: "abc," becomes "abc".
        if(!CommonMethod.judgmentString(processingData(messageList.getMesInfo()))){
            String str=processingData(messageList.getMesInfo());
            String lastString=str.substring(str.length()-1,str.length());
            if(lastString.equals(",")){
                holder.news_content.setText(str.subSequence(0,str.length()-1));
            }else{
                holder.news_content.setText(str);
            }
        }else{
            holder.news_content.setText("");
        }
        return convertView;
    }
    class ViewHolder{
        TextView item_title;
        TextView news_content;
        TextView news_time;
    }
    /**
     * Returns the text unchanged when judgmentString accepts it. Otherwise it removes the first
     * "{…}" block together with the single character that follows it. For "ab{x},cd", chq=2 and
     * hhq=4, and because 5 < 8 the result is "ab" + "cd" = "abcd". For "ab{x}", the brace is the
     * last character, so the result is "ab". If the first "}" comes before the first "{", the text
     * is returned as is.
     */
    private String processingData(String str0){
        if(CommonMethod.judgmentString(str0)){
            return str0;
        }else{
            if(str0.contains("{")&&str0.contains("}")){
                int chq=str0.indexOf("{");
                int hhq=str0.indexOf("}");
                if(hhq>chq){
                    String before=str0.substring(0,chq);
                    String after="";
                    if(hhq+1<str0.length()) {
                        after = str0.substring(hhq + 2, str0.length());
                    }else{
                        after = str0.substring(hhq + 1, str0.length());
                    }
                    return before+after;
                }else{
                    return str0;
                }
            }else{
                return str0;
            }
        }
    }
}

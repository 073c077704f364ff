// Stands in for the Tencent IM SDK's TIMUserProfile (com.tencent.imsdk): a user's profile as the cloud keeps it.
package com.tencent.imsdk;

public class TIMUserProfile {

    private final String identifier;
    private String nickName = "";
    private String faceUrl = "";
    private String selfSignature = "";
    private String allowType = "AllowType_Type_NeedConfirm";
    private String location = "";

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getSelfSignature() {
        return selfSignature;
    }

    public String getAllowType() {
        return allowType;
    }

    /** Takes the fields the cloud's profile tags name ("Tag_Profile_IM_Nick", ...); other tags are kept nowhere. */
    void modify(java.util.Map<String, Object> fields) {
        for (java.util.Map.Entry<String, Object> field : fields.entrySet()) {
            String value = String.valueOf(field.getValue());
            if ("Tag_Profile_IM_Nick".equals(field.getKey())) {
                nickName = value;
            } else if ("Tag_Profile_IM_Image".equals(field.getKey())) {
                faceUrl = value;
            } else if ("Tag_Profile_IM_SelfSignature".equals(field.getKey())) {
                selfSignature = value;
            } else if ("Tag_Profile_IM_AllowType".equals(field.getKey())) {
                allowType = value;
            } else if ("Tag_Profile_IM_Location".equals(field.getKey())) {
                location = value;
            }
        }
    }
}

// Stands in for the payment app's smartconnect SDK (an outside AIDL library that is not part of this project).
package cn.dorvovan.smartconnect.model;

public class ClientInfoEntity {
    private UserContactEntity contact;

    public UserContactEntity getContact() {
        return contact;
    }

    public void setContact(UserContactEntity contact) {
        this.contact = contact;
    }
}

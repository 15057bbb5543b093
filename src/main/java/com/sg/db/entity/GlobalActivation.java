/*
 * Holds one activation-code record (code, batch number, user id and receive time) and converts it
 * to and from a four-part "$"-joined string. The string constructor and toString share the same
 * field order, and each setter calls the inherited update() after assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

import java.util.Date;

public class GlobalActivation extends EntityHandle
{
    private String activationCode = "";
    private int activationBatch;
    private int userId;
    /**
     * There is no initializer, so this is null until it is set or parsed.
     */
    private Date receiveTime;
    
    public GlobalActivation() {
    }
    
    public GlobalActivation(final String s) {
        // At least four parts are needed. Because split drops trailing empty strings, an empty
        // last field leaves three parts and ss[3] throws. The receive time text is parsed by
        // TypesUtils.toDate.
        final String[] ss = s.split("[$]");
        this.activationCode = ss[0];
        this.activationBatch = TypesUtils.toInt(ss[1]);
        this.userId = TypesUtils.toInt(ss[2]);
        this.receiveTime = TypesUtils.toDate(ss[3]);
    }
    
    public void setActivationCode(final String activationCode) {
        this.activationCode = activationCode;
        this.update();
    }
    
    public String getActivationCode() {
        return this.activationCode;
    }
    
    public void setActivationBatch(final int activationBatch) {
        this.activationBatch = activationBatch;
        this.update();
    }
    
    public int getActivationBatch() {
        return this.activationBatch;
    }
    
    public void setUserId(final int userId) {
        this.userId = userId;
        this.update();
    }
    
    public int getUserId() {
        return this.userId;
    }
    
    public void setReceiveTime(final Date receiveTime) {
        this.receiveTime = receiveTime;
        this.update();
    }
    
    public Date getReceiveTime() {
        return this.receiveTime;
    }
    
    @Override
    public String toString() {
        // Writes the four fields in the same order the string constructor reads them.
        return new StringBuffer().append(this.javaToString(this.activationCode)).append("$").append(this.javaToString(this.activationBatch)).append("$").append(this.javaToString(this.userId)).append("$").append(this.javaToString(this.receiveTime)).toString();
    }
}

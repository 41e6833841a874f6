/*
 * Smack message extension that carries file transfer data: uuid, type, file URL and audio
 * duration, filled in through setters and written by toXML as child elements of one element. The
 * element name defaults to MessageInfo and is also returned as the namespace, so setElementName
 * changes both, and toXML writes no xmlns attribute.
 */
package com.fenrivan.followup.xmpp;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Extension of file transfer.
 * 
 */
public class FileExtension implements ExtensionElement {

    private String uuid;

    private String type;

    private String fileUrl;

    private String audioDuration;

    private String elementName = "MessageInfo";

    public String getNamespace() {
        return elementName;
    }

    public String getElementName() {
        return elementName;
    }

    public CharSequence toXML() {
        // Each value goes through escapeForXML, so characters such as < or & in a URL don't break
        // the stanza; for example, uuid a1 and type img produce
        // <MessageInfo><uuid>a1</uuid><type>img</type> followed by the other fields.
        return "<" + elementName + ">" + "<uuid>" + StringUtils.escapeForXML(uuid) + "</uuid><type>" + StringUtils.escapeForXML(type) + "</type>" + "<fileUrl>"
                + StringUtils.escapeForXML(fileUrl) + "</fileUrl><audioDuration>" + StringUtils.escapeForXML(audioDuration) + "</audioDuration>" +"</" + elementName
                + ">";
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
    }
}

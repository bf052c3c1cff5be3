/*
 * Immutable pair of a group member's affiliation and jid; both are fixed by the constructor and
 * can only be read afterwards.
 */
package cn.jalnerex.qqtels.bean;

/**
 * 群成员的身份(affiliation)与jid
 */
public class AffiliationAndJid {
    private String affiliation;
    private String jid;

    public AffiliationAndJid(String affiliation, String jid) {
        this.affiliation = affiliation;
        this.jid = jid;
    }

    public String getAffiliation() {
        return affiliation;
    }

    public String getJid() {
        return jid;
    }
}

/*
 * Wraps a Smack roster entry, which may be null, set once in the constructor.
 */
package cn.jalnerex.qqtels.bean;

import org.jivesoftware.smack.roster.RosterEntry;

/**
 * 联系人: 花名册中的好友, 不在花名册中时为null
 */
public class ContactEntity {

    private RosterEntry rosterEntry;

    public ContactEntity(RosterEntry rosterEntry) {
        this.rosterEntry = rosterEntry;
    }
}

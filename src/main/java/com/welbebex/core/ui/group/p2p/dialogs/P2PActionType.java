/*
 * Lists the actions a user can pick on a P2P transaction screen, each given a lowercase string.
 */
package com.welbebex.core.ui.group.p2p.dialogs;

/**
 * Keeps P2P action type.
 */
public enum P2PActionType {
  REJECT("approve"),
  SHARE("share"),
  RESEND("resend"),
  CANCEL("cancel"),
  REMIND("remind"),
  APPROVE("approve");

  P2PActionType(String value) {
  }
}

/*
 * The message names both ids, for example "member with id 7 is null for group 3 in local
 * database".
 */
package com.welbebex.core.exception.exceptions;

public class NullMemberException extends PayBoxException{
    public NullMemberException(String memberId, String groupId){
        super("member with id " + memberId + " is null for group " + groupId + " in local database");
    }
}

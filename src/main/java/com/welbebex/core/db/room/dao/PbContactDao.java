/*
 * Declares the operations on PbContact records, looked up by numeric id, phone number, or both.
 * getContact is overloaded three ways; insert returns a long, insertAll a List<Long> and update an
 * int.
 */
package com.welbebex.core.db.room.dao;

import com.welbebex.core.types.PbContact;

import java.util.List;

public interface PbContactDao {
    PbContact getContact(long id);

    List<PbContact> getAll();

    List<PbContact> getAllUnchecked();

    PbContact getContact(long id, String phoneNum);

    int getCount();

    void delete(PbContact contact);

    PbContact getContact(String phoneNum);

    long insert(PbContact contact);

    int update(PbContact contact);

    List<Long> insertAll(List<? extends PbContact> contacts);

    void deleteAll();

    List<PbContact> getContactsWithThisNumber(String number);
}

/*
 * Abstract contract for writing batches of Option rows into operators and removing them all.
 */
package co.evmetec.sdk.database.dao;

import co.evmetec.sdk.database.models.Option;

import java.util.List;

public abstract class OperatorDao {

    abstract public void insertOperators(List<Option> val);

    abstract public void clear();
}

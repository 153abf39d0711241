/*
 * Abstract contract for fares, stations, profiles, languages and tickets. The LiveData methods let
 * callers observe results, while the methods with Now in their names hand back plain lists
 * directly. replaceAll is the only concrete method and builds on clearAll and insertStations.
 */
package co.evmetec.sdk.database.dao;

import androidx.lifecycle.LiveData;

import co.evmetec.sdk.database.models.Contract;
import co.evmetec.sdk.database.models.Line;
import co.evmetec.sdk.database.models.Route;
import co.evmetec.sdk.database.models.ServiceDay;
import co.evmetec.sdk.database.models.Station;

import java.util.List;

public abstract class ReplaceableDao {

    public abstract LiveData<List<ServiceDay>> observeAllFares();

    public abstract LiveData<List<ServiceDay>> observeFaresPage(int startOff, int amount);

    public abstract List<Route> getAllTicketsNow();


    public abstract LiveData<List<ServiceDay>> observeFaresById(int id);

    public abstract void insertFares(List<ServiceDay> routes);

    public abstract void insertStations(List<Contract> stops);

    public abstract void insertProfiles(List<Station> stops);

    public abstract void insertLanguages(List<Line> stops);

    public abstract void clearAll();

    /**
     * clearAll runs before insertStations, so the new stations are written into whatever clearAll
     * left. No transaction is opened here, so if the insert fails after a successful clearAll, the
     * data stays cleared unless an overriding implementation adds one.
     */
    public void replaceAll(List<Contract> stations) {
        clearAll();
        insertStations(stations);
    }

    public abstract LiveData<Route> observeTicketById(int index);

    public abstract List<Route> getTicketsNow(int index);

    public abstract List<Route> getTicketsRangeNow(int start, int end);

    public abstract LiveData<List<Route>> observeTicketsPage(int startOff, int endOff, int amount);

    public abstract LiveData<List<Route>> observeTicketsByStation(int id);

    public abstract LiveData<List<Route>> observeTicketsFiltered(int start, int end, int stat, int amount);

    public abstract LiveData<List<Route>> observeTicketsSorted(int customerId, int ettaId, int ettbId);

    public abstract LiveData<List<Route>> observePendingTicketsFor(int id);

    public abstract List<Route> getPendingTicketsNow();

    public abstract LiveData<List<Route>> observePendingTicketsRange(int start, int end);

    public abstract LiveData<List<Route>> observeRecentTickets();

    public abstract LiveData<List<Route>> observeAllContracts();

    public abstract LiveData<List<Route>> observeContractsByEttaAndEttb(int etta, int ettb);

    public abstract LiveData<List<Route>> observeAnonymousContracts();

    public abstract LiveData<List<Route>> observeAnonymousContracts(int ettaId);

    public abstract LiveData<List<Route>> observeCustomerContracts(int customerId, int ettaId);

    public abstract LiveData<List<Route>> observePublicContracts(int ettaId, int ettbId);
}

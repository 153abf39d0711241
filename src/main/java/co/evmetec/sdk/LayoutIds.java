/*
 * Gives short names to layout resources so callers can refer to them through this class. Every
 * entry but one takes its value from R.layout, so it follows whatever value the build assigns.
 * When a layout is added or renamed, its alias here has to change with it, or code using the alias
 * will not compile.
 */
package co.evmetec.sdk;

public final class LayoutIds {
    /**
     * This is the only entry held as a fixed literal rather than read from R.layout. It keeps the
     * same value whatever the build assigns to layouts.
     */
    public static final int LAYOUT_2130903048 = 2130903048;
    /**
     * The alias and resource names differ: activity_main resolves to evmetec_activity_main, so
     * searching the layouts for activity_main will not find it.
     */
    public static final int activity_main = R.layout.evmetec_activity_main;
    public static final int activity_prepaid_stations = R.layout.activity_prepaid_stations;
    public static final int activity_rk = R.layout.activity_rk;
    public static final int contractDivider = R.layout.contractDivider;
    public static final int contractTypeListItem = R.layout.contractTypeListItem;
    public static final int databaseListItem = R.layout.databaseListItem;
    public static final int fragmentCardContent = R.layout.fragmentCardContent;
    /**
     * fragmentContractsStore and fragment_contracts_store, below, are two separate layouts with
     * near-identical names. Pick the one that matches the fragment being inflated.
     */
    public static final int fragmentContractsStore = R.layout.fragmentContractsStore;
    public static final int fragment_card_write_container = R.layout.fragment_card_write_container;
    public static final int fragment_contract_areas = R.layout.fragment_contract_areas;
    public static final int fragment_contract_details = R.layout.fragment_contract_details;
    public static final int fragment_contract_list = R.layout.fragment_contract_list;
    public static final int fragment_contract_map = R.layout.fragment_contract_map;
    public static final int fragment_contracts_list = R.layout.fragment_contracts_list;
    public static final int fragment_contracts_store = R.layout.fragment_contracts_store;
    public static final int fragment_loading = R.layout.fragment_loading;
    /**
     * Prepaid layouts are named by stage: failed, success, contracts waiting, main, ravkav info,
     * stations, and writing prepare, success and error. They are kept apart from the non-prepaid
     * writing layouts below.
     */
    public static final int fragment_nfc_contract = R.layout.fragment_nfc_contract;
    public static final int fragment_pre_paid_failed = R.layout.fragment_pre_paid_failed;
    public static final int fragment_pre_paid_success = R.layout.fragment_pre_paid_success;
    public static final int fragment_prepaid_contracts_waiting = R.layout.fragment_prepaid_contracts_waiting;
    public static final int fragment_prepaid_main = R.layout.fragment_prepaid_main;
    public static final int fragment_prepaid_ravkav_info = R.layout.fragment_prepaid_ravkav_info;
    public static final int fragment_prepaid_stations = R.layout.fragment_prepaid_stations;
    public static final int fragment_stations_list = R.layout.fragment_stations_list;
    public static final int fragment_prepaid_writing_error = R.layout.fragment_prepaid_writing_error;
    public static final int fragment_prepaid_writing_prepare = R.layout.fragment_prepaid_writing_prepare;
    public static final int fragment_prepaid_writing_success = R.layout.fragment_prepaid_writing_success;
    /**
     * The writing stages each have their own layout: error, finished, prepare, progress and
     * success. Swapping one alias for another shows a different stage.
     */
    public static final int fragment_writing_error = R.layout.fragment_writing_error;
    public static final int fragment_writing_finished = R.layout.fragment_writing_finished;
    public static final int fragment_writing_prepare = R.layout.fragment_writing_prepare;
    public static final int fragment_writing_progress = R.layout.fragment_writing_progress;
    public static final int fragment_writing_success = R.layout.fragment_writing_success;
    public static final int groupChildItem = R.layout.groupChildItem;
    public static final int groupHeaderItem = R.layout.groupHeaderItem;
    public static final int hoCardReadFragment = R.layout.hoCardReadFragment;
    public static final int hravkavListItem = R.layout.hravkavListItem;
    public static final int lineBadgeItem = R.layout.lineBadgeItem;
    public static final int progressAnimationView = R.layout.progressAnimationView;
    public static final int progressAnimationViewWhiteBackground = R.layout.progressAnimationViewWhiteBackground;
    public static final int selectableListItem = R.layout.selectableListItem;
    public static final int shortTravelListItem = R.layout.shortTravelListItem;
    public static final int stationListItem = R.layout.stationListItem;
    public static final int travelListItem = R.layout.travelListItem;
    public static final int contract_card_item = R.layout.contract_card_item;
    public static final int fragment_no_data = R.layout.fragment_no_data;
    public static final int contract_area_header = R.layout.contract_area_header;
    public static final int contract_area_item = R.layout.contract_area_item;
}

/*
 * Keeps the bank list and a code-keyed bank map copied from LimitsRepository constants, the
 * add-bank details being edited, and the selected bank and branch codes. It turns these into
 * drop-down entries for every bank and for the branches of one bank, and looks up branches by name
 * or code. loadBanks must run before getBankEntries, getBranchesForBank and the code lookups give
 * results. setAddBankFlow or restoreAddBankFlow must supply details with a bank before
 * getBranchCodeByName or hasBranchCode are called.
 */
package com.welbebex.core.ui.branches;

import static com.welbebex.core.ui.branches.SearchableDropDownAdapter.buildBoldText;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import com.welbebex.core.types.limits.IsraeliBank;
import com.welbebex.core.types.limits.IsraeliBranch;
import com.welbebex.core.ui.billing.add.bank.model.IsraeliBankDetails;
import com.welbebex.core.ui.branches.SearchableDropDownAdapter.DropDownEntry;
import com.welbebex.core.utils.limits.LimitsRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class BankBranchViewModel extends ViewModel {

  /**
   * Details whose bank the branch lookups read; null until set or restored from a bundle.
   */
  private IsraeliBankDetails addBankFlow;
  /**
   * Both collections are filled together by loadBanks, each as a fresh copy of the repository's
   * collection.
   */
  private ArrayList<IsraeliBank> bankList;
  private HashMap<String, IsraeliBank> banksByCode;
  private String selectedBranchCode;
  private String selectedBankCode;

  private void setBankList(ArrayList<IsraeliBank> newList) {
    bankList = newList;
  }

  /**
   * Keeps the first three characters and strips hyphens and surrounding spaces, e.g. "12-Leumi"
   * gives "12-" and then key "12"; a prefix shorter than three characters makes substring throw.
   */
  public IsraeliBank findBankByPrefix(String prefix) {
    String code = prefix.substring(0, 3);
    return findBankByCode(code.replace("-", "").trim());
  }

  /**
   * Direct map lookup that needs banksByCode filled first; a code with no entry gives null.
   */
  public IsraeliBank findBankByCode(String prefix) {
    return banksByCode.get(prefix);
  }

  /**
   * Scans the branches of the bank held by addBankFlow and returns the code of the first branch
   * whose full name matches exactly, or null if none does.
   */
  public String getBranchCodeByName(String branchName) {
    IsraeliBank bank = getAddBankFlow().asIsraeli().getBank();
    IsraeliBranch[] branches = bank.getBranches();
    for (int i = 0; i < branches.length; i++) {
      IsraeliBranch nextBranch = branches[i];
      if (nextBranch.getFullName().equals(branchName)) {
        return nextBranch.getCode();
      }
    }
    return null;
  }

  /**
   * Uses only the first bank whose code matches and stops there; an unknown code yields an empty
   * list. Each entry's display text bolds the branch code where it first appears in the full name.
   */
  public ArrayList<DropDownEntry> getBranchesForBank(String bankCode) {
    ArrayList<DropDownEntry> branches = new ArrayList<>();
    for (int i = 0; i < bankList.size(); i++) {
      if (bankCode.equals(bankList.get(i).getCode())) {
        IsraeliBranch[] nextBankBranches = bankList.get(i).getBranches();
        for (int b = 0; b < nextBankBranches.length; b++) {
          DropDownEntry nextBranch = new DropDownEntry();
          nextBranch.setName(nextBankBranches[b].getFullName());
          nextBranch.setDisplayText(
              buildBoldText(nextBankBranches[b].getCode(), nextBranch));
          branches.add(nextBranch);
        }
        break;
      }
    }
    // Branch names start with their numeric code.
    Collections.sort(branches, new Comparator<DropDownEntry>() {
      @Override
      public int compare(DropDownEntry o1, DropDownEntry o2) {
        // Sorts by the number parsed from the first three characters, so "45-North" (45) comes
        // before "123 South" (123), unlike plain string order.
        String s1 = o1.getName().substring(0, 3);
        String s2 = o2.getName().substring(0, 3);
        return Integer.valueOf(s1.replace("-", "").trim()) -
            Integer.valueOf(s2.replace("-", "").trim());
      }
    });
    return branches;
  }

  public IsraeliBankDetails getAddBankFlow() {
    return addBankFlow;
  }

  /**
   * A null bundle leaves the current details in place, so the result may be null if nothing was
   * set earlier.
   */
  public IsraeliBankDetails restoreAddBankFlow(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      addBankFlow = new IsraeliBankDetails(savedInstanceState);
    }
    return addBankFlow;
  }

  /**
   * Returns null rather than an empty list when no banks are loaded. Each entry bolds the bank's
   * local name inside its full name.
   */
  public ArrayList<DropDownEntry> getBankEntries() {
    ArrayList<DropDownEntry> banks = new ArrayList<>();
    if (bankList != null && bankList.size() > 0) {
      for (int i = 0; i < bankList.size(); i++) {
        IsraeliBank nextBank = bankList.get(i);
        DropDownEntry bankDrop = new DropDownEntry();
        bankDrop.setName(nextBank.getFullName());
        bankDrop.setDisplayText(buildBoldText(nextBank.getLocalName(), bankDrop));
        banks.add(bankDrop);
      }
      return banks;
    }
    return null;
  }

  public String getSelectedBranchCode() {
    return selectedBranchCode;
  }

  public String getSelectedBankCode() {
    return selectedBankCode;
  }

  /**
   * Same scan as getBranchCodeByName but matches on branch code and only reports whether one
   * exists.
   */
  public boolean hasBranchCode(String branchCode) {
    IsraeliBank bank = getAddBankFlow().asIsraeli().getBank();
    IsraeliBranch[] branches = bank.getBranches();
    for (int i = 0; i < branches.length; i++) {
      IsraeliBranch nextBranch = branches[i];
      if (nextBranch.getCode().equals(branchCode)) {
        return true;
      }
    }
    return false;
  }

  public void loadBanks(Activity activity) {
    // Both collections are copied, and setBanksByCode copies the map once more, so later changes
    // here leave the repository's collections unchanged.
    HashMap<String, IsraeliBank> bankCodes = new HashMap<>(
        LimitsRepository.getConstants(activity).getIsraeliBankHashMap());
    ArrayList<IsraeliBank> banks = new ArrayList<>(
        LimitsRepository.getConstants(activity).getIsraeliBankList());
    setBanksByCode(bankCodes);
    setBankList(banks);
  }

  public void setAddBankFlow(IsraeliBankDetails details) {
    addBankFlow = details;
  }

  public void setEditable(boolean editable) {

  }

  public void setBanksByCode(HashMap<String, IsraeliBank> banksByCode) {
    this.banksByCode = new HashMap<>(banksByCode);
  }

  public void setSelectedBranchCode(String selectedBranchCode) {
    this.selectedBranchCode = selectedBranchCode;
  }

  public void setSelectedBankCode(String selectedBankCode) {
    this.selectedBankCode = selectedBankCode;
  }

  /**
   * Callback type for reporting a chosen branch code.
   */
  public interface BranchSelectListener {

    void onBranchSelected(String branchCode);
  }
}

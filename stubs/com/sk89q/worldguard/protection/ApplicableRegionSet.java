// Stand-in for WorldGuard 7 and WorldEdit, which no registry here serves: only what Broadside and its tests call.
package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.protection.flags.StateFlag;
import java.util.List;

/** The regions that hold a place, by the state each sets for BLOCK_PLACE (null where unset). */
public class ApplicableRegionSet {
    private final List<StateFlag.State> states;

    public ApplicableRegionSet(List<StateFlag.State> states) {
        this.states = states;
    }

    /** False where one of the regions denies the flag; the subject (null: anyone) is not a member of any. */
    public boolean testState(Object subject, StateFlag flag) {
        // The flag is ignored; WorldGuard also weighs priority and membership.
        return !states.contains(StateFlag.State.DENY);
    }
}

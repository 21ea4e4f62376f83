// Stand-in for WorldGuard 7 and WorldEdit, which no registry here serves: only what Broadside and its tests call.
package com.sk89q.worldguard.protection.flags;

public class StateFlag {
    public enum State {
        ALLOW, DENY
    }
}

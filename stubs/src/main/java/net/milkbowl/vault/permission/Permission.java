// Stand-in for Vault's permission service type.
package net.milkbowl.vault.permission;

public abstract class Permission {
}

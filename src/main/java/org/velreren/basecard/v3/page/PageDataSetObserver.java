/*
 * Empty marker interface that BasePage implements alongside its listeners.
 */
package org.velreren.basecard.v3.page;

public interface PageDataSetObserver {}

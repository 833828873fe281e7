/*
 * Exposes an NSUML abstraction through the AXabstraction interface, with all behavior taken
 * unchanged from the dependency wrapper.
 */
package de.quaralix.ax.devtools.uml.nsuml;

import de.quaralix.ax.devtools.uml.AXabstraction;

import ru.novosoft.uml.foundation.core.MAbstraction;

public class AXabstractionNsumlImpl extends AXdependencyNsumlImpl implements AXabstraction {

    public AXabstractionNsumlImpl(MAbstraction abstraction, AXmodelNsumlImpl model) {

        super(abstraction, model);
    }
}

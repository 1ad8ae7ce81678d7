/*
 * Builds ready-wired controllers and presenters. Each controller gets its model first and its view
 * second, so setView hands the model to the new view; timed controllers get a ProgressBarPanel and
 * indeterminate ones a ProgressView. Presenter builders create the controller, wrap it in a
 * ProgressPresenter, give it the simple model and then attach a dialog, an order that lets
 * setDialog pass the model on and register with the controller's view. Persistent variants differ
 * only by setting one boolean option on the model before the controller is built, and overloads
 * without a model argument create a fresh one.
 */
package com.nokia.widgets.progress;

import com.nokia.widgets.progress.models.IndeterminateProgressModel;
import com.nokia.widgets.progress.models.ProgressModel2;
import com.nokia.widgets.progress.models.SimpleProgressModel;
import com.nokia.widgets.progress.views.IndeterminateProgressDialogWindow;
import com.nokia.widgets.progress.views.ModelRegistry;
import com.nokia.widgets.progress.views.ProgressBarPanel;
import com.nokia.widgets.progress.views.ProgressDialog;
import com.nokia.widgets.progress.views.ProgressView;

import java.awt.Window;

public class ProgressFactory
{
    public static ProgressController createTimedController(ProgressModel2 progressModel)
    {
        ProgressController controller = new ProgressController();

        controller.setModel(progressModel);
        // The panel gets the controller at construction, and setView then registers the controller
        // with it and passes the already-set model.
        controller.setView(new ProgressBarPanel(controller));

        return controller;
    }

    public static ProgressController createDefaultController()
    {
        // Same as createTimedController with a new ProgressModel2.
        return createTimedController(new ProgressModel2());
    }
    /**
     * Decoded with this class's own keys and used only as the option name set by
     * createPersistentController.
     */
    private static final String key = decode("");

    /**
     * Decodes a string constant of this class.
     */
    private static String decode(String s)
    {
        // Same XOR scheme as in ProgressController, with five different keys cycled by index
        // modulo 5.
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++)
        {
            int k;
            switch (i % 5)
            {
                case 0:
                    k = 100;
                    break;
                case 1:
                    k = 14;
                    break;
                case 2:
                    k = 53;
                    break;
                case 3:
                    k = 110;
                    break;
                default:
                    k = 65;
                    break;
            }
            cs[i] = (char) (cs[i] ^ k);
        }
        return new String(cs).intern();
    }

    public static ProgressController createPersistentController(ProgressModel2 model)
    {
        // The option is set before the controller is built, so the model carries it from the
        // start.
        model.setOption(key, true);
        return createTimedController(model);
    }
    
    public static ProgressController createPersistentDefaultController()
    {
        ProgressModel2 model = new ProgressModel2();
        return createPersistentController(model);
    }

    public static ProgressController createIndeterminateController(IndeterminateProgressModel model)
    {
        ProgressController controller;

        controller = new ProgressController();

        controller.setModel(model);
        // Indeterminate controllers use a ProgressView where timed ones use a ProgressBarPanel.
        controller.setView(new ProgressView(controller));

        return controller;
    }

    public static ProgressController createIndeterminateController()
    {
        IndeterminateProgressModel model = new IndeterminateProgressModel();
        return createIndeterminateController(model);
    }

    public static ProgressPresenter createDialog(Window parent, SimpleProgressModel simpleModel)
    {
        // Builds a timed dialog with a fresh ProgressModel2.
        return createTimedDialog(parent, simpleModel, new ProgressModel2());
    }

    public static ProgressPresenter createTimedDialog(Window parent, SimpleProgressModel simpleModel, ProgressModel2 model)
    {
        ProgressPresenter presenter;
        ProgressController controller;
        ProgressDialog dialog;

        controller = createTimedController(model);

        // The presenter constructor adds a DialogAdapter to the controller's listeners.
        presenter = new ProgressPresenter(controller);
        // The dialog is still null here, so the simple model reaches the dialog only when
        // setDialog runs next.
        presenter.setModel(simpleModel);

        // ModelRegistry serves as the ProgressDialog for timed and persistent dialogs.
        dialog = new ModelRegistry(parent, presenter);
        presenter.setDialog(dialog);

        return presenter;
    }

    public static ProgressPresenter createIndeterminateDialog(
                Window parent, SimpleProgressModel simpleModel,
                IndeterminateProgressModel indeterminateModel)
    {
        ProgressPresenter presenter;
        ProgressController controller;
        ProgressDialog dialog;

        controller = createIndeterminateController(indeterminateModel);

        presenter = new ProgressPresenter(controller);
        presenter.setModel(simpleModel);

        // Indeterminate presenters use an IndeterminateProgressDialogWindow instead of
        // ModelRegistry.
        dialog = new IndeterminateProgressDialogWindow(parent, presenter);
        presenter.setDialog(dialog);

        return presenter;
    }

    public static ProgressPresenter createIndeterminateDialog(
                Window parent, SimpleProgressModel simpleModel)
    {
        IndeterminateProgressModel indeterminateModel = new IndeterminateProgressModel();
        return createIndeterminateDialog(parent, simpleModel, indeterminateModel);
    }

    public static ProgressPresenter createDialogWithModel(Window parent)
    {
        ProgressPresenter presenter;
        // Builds an indeterminate dialog with a fresh SimpleProgressModel.
        presenter = createIndeterminateDialog(parent, new SimpleProgressModel());
        return presenter;
    }

    public static ProgressPresenter createDialogWithModelDefault(Window parent)
    {
        ProgressPresenter presenter;
        // Builds a timed dialog with a fresh SimpleProgressModel.
        presenter = createDialog(parent, new SimpleProgressModel());
        return presenter;
    }

    public static ProgressPresenter createPersistentDialog(Window parent, SimpleProgressModel simpleModel)
    {
        ProgressModel2 model = new ProgressModel2();
        return createPersistentTimedDialog(parent, simpleModel, model);
    }

    public static ProgressPresenter createPersistentTimedDialog(Window parent, SimpleProgressModel simpleModel, ProgressModel2 model)
    {
        ProgressPresenter presenter;
        ProgressController controller;
        ProgressDialog dialog;

        // Matches createTimedDialog except that the controller comes from
        // createPersistentController.
        controller = createPersistentController(model);

        presenter = new ProgressPresenter(controller);
        presenter.setModel(simpleModel);

        dialog = new ModelRegistry(parent, presenter);
        presenter.setDialog(dialog);

        return presenter;
    }
    
    public static ProgressPresenter createPersistentDialogDefault(Window parent)
    {
        return createPersistentDialog(parent, new SimpleProgressModel());
    }

}

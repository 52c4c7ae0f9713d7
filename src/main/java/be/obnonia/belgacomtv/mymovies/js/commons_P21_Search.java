/*
 * Implements a search-results screen as Rhino script functions packed into one class, where each
 * instance runs the body chosen by its functionId. Running the script includes the table-view
 * helper and calls the factory body (id 1), whose result becomes P21.Search. The factory declares
 * getSearchUrl, createResultsListView, searchResultsResponseHandler, updateTableRows and
 * updateResultsListView in its own activation, then exports three of them. All of these functions
 * share state through that activation: currentPage, searchOn, searchUrl, resultRows,
 * resultsListView, resultsHeader, useView and showMore. createResultsListView binds
 * resultsListView and resultsHeader, and updateTableRows writes to both when search responses
 * arrive.
 */
package be.obnonia.belgacomtv.mymovies.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * One Java class stands for every function of the script. The constructor's id picks the body, and
 * call() dispatches on that id. The metadata overrides (name, parameter names and counts) answer
 * per id so that Rhino can build activations for each body.
 */
public class commons_P21_Search extends NativeFunction implements Script
{
  /**
   * The factory gets the top-level script instance here. Every inner function copies its creator's
   * value, so along each chain this field refers back to that same script instance.
   */
  private commons_P21_Search parentFunction;
  /**
   * 0 is the top-level script (no-argument constructor). Ids 1 to 9 select bodies in call() and
   * answers in the metadata methods. Any id the constructor does not list is initialised like the
   * factory.
   */
  private int functionId;
  private Object[] constants;
  private static Integer listTopOffsetIOS = new Integer(25);
  private static Integer listTopOffsetAndroid = new Integer(77);
  /**
   * Shared by the list's borderRadius, left and right, and by the header label's top on iOS.
   */
  private static Integer edgePadding = new Integer(5);
  /**
   * Left position of the results header label.
   */
  private static Integer labelLeftInset = new Integer(10);
  /**
   * Header label top on platforms other than iOS, where the list itself starts lower at 77.
   */
  private static Integer labelTopOffset = new Integer(54);
  /**
   * onDeleteRowResponse multiplies this by (currentPage - 1) to pick the row index to scroll to
   * after a page is appended.
   */
  private static Integer rowScrollStep = new Integer(15);

  // Defines the module's functions and state, then returns the object exposing its public functions
  private static Object buildExports(commons_P21_Search function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    // A fresh activation scope holds the module-level names bound below. Every inner function is
    // created with this scope as its parent, so they all read and write the same currentPage,
    // resultRows and other values.
    Scriptable factoryScope = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
    // Entered before any binding and left in the finally block. Rhino's activation stack therefore
    // stays balanced even when a Ti call throws.
    ScriptRuntime.enterActivationFunction(cx, factoryScope);

    try {
      // initFunction type 1 declares each inner function in factoryScope under the name
      // getFunctionName returns for its id. That is how the other bodies can reach getSearchUrl,
      // searchResultsResponseHandler and the rest with callName or name().
      commons_P21_Search innerFunction = new commons_P21_Search(factoryScope, cx, 2);
      innerFunction.parentFunction = function.parentFunction;
      OptRuntime.initFunction(innerFunction, 1, factoryScope, cx);
      innerFunction = new commons_P21_Search(factoryScope, cx, 3);
      innerFunction.parentFunction = function.parentFunction;
      OptRuntime.initFunction(innerFunction, 1, factoryScope, cx);
      innerFunction = new commons_P21_Search(factoryScope, cx, 7);
      innerFunction.parentFunction = function.parentFunction;
      OptRuntime.initFunction(innerFunction, 1, factoryScope, cx);
      innerFunction = new commons_P21_Search(factoryScope, cx, 8);
      innerFunction.parentFunction = function.parentFunction;
      OptRuntime.initFunction(innerFunction, 1, factoryScope, cx);
      innerFunction = new commons_P21_Search(factoryScope, cx, 9);
      innerFunction.parentFunction = function.parentFunction;
      OptRuntime.initFunction(innerFunction, 1, factoryScope, cx);
      // Empty element list for the array literal that starts resultRows.
      Object[] argsObj = ScriptRuntime.emptyArgs;
      // The window is captured once, when the factory runs. Later header labels and titles are
      // applied to this window object.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, factoryScope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, factoryScope, "Ti"), "UI", cx, factoryScope), "currentWindow", cx, factoryScope), cx, factoryScope, "win");
      // Paging starts at 1. createResultsListView and updateResultsListView reset the page to 1,
      // and each show-more click raises it by one.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, factoryScope, "currentPage"), OptRuntime.oneObj, cx, factoryScope, "currentPage");
      ScriptRuntime.setName(ScriptRuntime.bind(cx, factoryScope, "resultRows"), OptRuntime.newArrayLiteral(argsObj, null, 0, cx, factoryScope), cx, factoryScope, "resultRows");
      // useView is true on Android. In that mode rows are added as child views of a scroll view.
      // Otherwise they go to a table view through setData and appendRow.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, factoryScope, "useView"), OptRuntime.callProp0(ScriptRuntime.name(cx, factoryScope, "P21"), "isAndroid", cx, factoryScope), cx, factoryScope, "useView");
      // Only three functions are exported. searchUrl, searchOn, resultsListView, resultsHeader and
      // showMore are not bound here and stay undefined until the exported calls set them.
      return ScriptRuntime.newObjectLiteral(new Object[] { "createResultsListView", "updateResultsListView", "updateTableRows" }, new Object[] { ScriptRuntime.name(cx, factoryScope, "createResultsListView"), ScriptRuntime.name(cx, factoryScope, "updateResultsListView"), ScriptRuntime.name(cx, factoryScope, "updateTableRows") }, new int[] { 0, 0, 0 }, cx, factoryScope);
    } finally { ScriptRuntime.exitActivationFunction(cx); }
  }

  /**
   * Top-level entry. It sets up the script's declarations, loads the table-view helper and
   * publishes the module as P21.Search.
   */
  private static Object runScript(commons_P21_Search script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    // Binds the script's top-level declarations on thisObj before any statement runs.
    ScriptRuntime.initScript(script, thisObj, cx, scope, false);

    Object $owner = ScriptRuntime.name(cx, scope, "P21");
    // The helper file must be included first, because updateTableRows later calls
    // P21.TableViewHelper.createTableRow and createShowMoreRow.
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis($owner, "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.TableView.js", cx, scope);

    // P21 is looked up again after the include and used as the object that receives the Search
    // property.
    $owner = ScriptRuntime.name(cx, scope, "P21");
    commons_P21_Search factory = new commons_P21_Search(scope, cx, 1);
    // The factory keeps a link to the running script. Every inner function copies this link, so
    // they all point back to this script.
    factory.parentFunction = script;

    // The factory is called with no arguments. Its exports object is stored as P21.Search, and
    // setObjectProp returns that stored value, which becomes the script's result.
    $owner = ScriptRuntime.setObjectProp($owner, "Search", OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(factory, cx), ScriptRuntime.lastStoredScriptable(cx), cx, scope), cx);
    return $owner;
  }

  /**
   * Builds base URL + "doSearch/" + searchOn + "?page=" + page. For example, with a base of "B/",
   * searchOn "matrix" and page 2, it returns "B/doSearch/matrix?page=2". No activation is created;
   * the single argument is read straight from args.
   */
  private static Object getSearchUrl(commons_P21_Search function, Context cx, Scriptable activation0, Scriptable thisObj, Object[] args)
  {
    Scriptable scope = function.getParentScope();
    // A missing page argument is padded to undefined, and string concatenation then yields
    // "?page=undefined".
    if (args.length < 1) {
      args = ScriptRuntime.padArguments(args, 1);
    }
    Object currentPage = args[0];

    // getBaseUrl is resolved by name through the scope chain. It is not declared in this module.
    Object url = OptRuntime.callName0("getBaseUrl", cx, scope);
    url = ScriptRuntime.add(url, "doSearch/");
    // searchOn is the shared value last set by createResultsListView or updateResultsListView, not
    // a parameter of this function.
    url = ScriptRuntime.add(url, ScriptRuntime.name(cx, scope, "searchOn"), cx);
    url = ScriptRuntime.add(url, "?page=");
    url = ScriptRuntime.add(url, currentPage, cx);

    return url;
  }

  /**
   * Returns the shared results list view. The view, its header and its click listener are built
   * only on the first call. Later calls only update searchOn and return the same view.
   */
  private static Object createResultsListView(commons_P21_Search function, Context cx, Scriptable factoryScope, Scriptable thisObj, Object[] args)
  {
    Scriptable scope = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
    ScriptRuntime.enterActivationFunction(cx, scope);
    try {
      // searchOn is a factory variable, so bind finds it in the factory activation. Every call
      // therefore updates the shared search term, even when the view already exists.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "searchOn"), ScriptRuntime.name(cx, scope, "searchFor"), cx, scope, "searchOn");

      // Only a falsy resultsListView triggers construction. That is also the only time currentPage
      // is reset here.
      if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "resultsListView"))) {
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "currentPage"), OptRuntime.oneObj, cx, scope, "currentPage");

        // A scroll view when rows are added as views, a table view otherwise
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "resultsListView"),
            OptRuntime.call1(ScriptRuntime.getValueFunctionAndThis(ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "useView")) ? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createScrollView", cx, scope) : ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createTableView", cx, scope), cx), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] { "layout", "top", "borderRadius", "left", "right", "filterAttribute", "backgroundColor", "separatorColor", "clickName" }, new Object[] { "vertical", ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "P21"), "isIOS", cx, scope)) ? listTopOffsetIOS : listTopOffsetAndroid, edgePadding, edgePadding, edgePadding, "filter", "#222222", "transparent", "extraRow" }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 }, cx, scope), cx, scope),
            cx, scope, "resultsListView");

        // The header label sits at left 10, with top 5 on iOS and 54 elsewhere. Its color and font
        // names are resolved up the scope chain.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "resultsHeader"),
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] { "color", "width", "height", "font", "left", "top" }, new Object[] { ScriptRuntime.name(cx, scope, "_whiteColors"), "auto", "auto", ScriptRuntime.name(cx, scope, "_boldFont"), labelLeftInset, ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "P21"), "isIOS", cx, scope)) ? edgePadding : labelTopOffset }, new int[] { 0, 0, 0, 0, 0, 0 }, cx, scope), cx, scope),
            cx, scope, "resultsHeader");

        // Only the header is added to the window here. The list view is returned so the caller can
        // place it.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "resultsHeader"), cx, scope);

        // The listener is registered only inside the first-build branch, so repeated calls never
        // stack duplicate click handlers.
        Callable method = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "resultsListView"), "addEventListener", cx, scope);
        Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
        // The handler's parent is this call's activation, so it resolves shared names such as
        // currentPage through the chain up to the factory scope.
        commons_P21_Search onRowSelected = new commons_P21_Search(scope, cx, 4);
        onRowSelected.parentFunction = function.parentFunction;
        OptRuntime.call2(method, listenerThis, "click", onRowSelected, cx, scope);
      }

      return ScriptRuntime.name(cx, scope, "resultsListView");
    } finally { ScriptRuntime.exitActivationFunction(cx); }
  }

  /**
   * Handles a click on the results list. If the clicked source's clickName is "extraRow", it
   * requests the next page. Any other click opens the movie detail window for e.source.
   */
  private static Object onRowClick(commons_P21_Search function, Context cx, Scriptable factoryScope, Scriptable thisObj, Object[] args)
  {
    Scriptable scope = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
    ScriptRuntime.enterActivationFunction(cx, scope);
    try {
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "Log", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("e.source.movieTitle:  ", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "e"), "source", cx, scope), "movieTitle", cx, scope)), cx, scope);

      // "extraRow" is the value the list view itself carries in clickName, set in
      // createResultsListView. Any other value is treated as a movie row.
      Object clickName = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "e"), "source", cx, scope), "clickName", cx, scope);
      if (ScriptRuntime.eq(clickName, "extraRow")) {
        if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "Log", cx, scope), "isDebugEnabled", cx, scope))) {
          OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "Log", cx, scope), "debug", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "Requesting more rows", cx, scope);
        }
        // The mode flag 2 makes this a postfix increment of the shared currentPage. The new page
        // number is used to build the URL on the next line.
        ScriptRuntime.nameIncrDecr(scope, "currentPage", cx, 2);

        // url is a local of this function (parameter/var index 1), so bind stores it in this
        // click's activation.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "url"), OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, scope, "currentPage") }, "getSearchUrl", cx, scope), cx, scope, "url");
        // In table mode, the response goes to the id-6 callback. That callback deletes the clicked
        // row and then scrolls to an index computed from currentPage.
        if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "useView"))) {
          Object[] serviceArgs = new Object[3];
          serviceArgs[0] = ScriptRuntime.name(cx, scope, "url");
          commons_P21_Search onRowAppendedCallback = new commons_P21_Search(scope, cx, 6);
          onRowAppendedCallback.parentFunction = function.parentFunction;
          serviceArgs[1] = onRowAppendedCallback;
          serviceArgs[2] = Boolean.TRUE;
          OptRuntime.callName(serviceArgs, "wsgetService", cx, scope);
        } else {
          // Number of rows shown before the next page, used to scroll once it arrives
          ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "scrollPosition"), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "resultsListView"), "children", cx, scope), "length", cx, scope)) - ScriptRuntime.toNumber(ScriptRuntime.add(ScriptRuntime.name(cx, scope, "currentPage"), OptRuntime.oneObj, cx))), cx, scope, "scrollPosition");

          // The old show-more view is collapsed to height 0 and hidden rather than removed.
          // updateTableRows adds a new one at the end if more pages remain.
          ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "showMore"), "height", OptRuntime.zeroObj, cx);
          OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "showMore"), "hide", cx, scope);

          Object[] serviceArgs = new Object[3];
          serviceArgs[0] = ScriptRuntime.name(cx, scope, "url");
          // The id-5 callback's parent is this activation, so it reads the scrollPosition set by
          // this particular click.
          commons_P21_Search onRowAppendedCallback = new commons_P21_Search(scope, cx, 5);
          onRowAppendedCallback.parentFunction = function.parentFunction;
          serviceArgs[1] = onRowAppendedCallback;
          serviceArgs[2] = Boolean.TRUE;
          OptRuntime.callName(serviceArgs, "wsgetService", cx, scope);
        }
      } else {
        if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "Log", cx, scope), "isDebugEnabled", cx, scope))) {
          OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "Log", cx, scope), "debug", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "Going to detail", cx, scope);
        }
        // The detail window title comes from the clicked row's movieTitle, and its back button
        // reuses the current window title. navBarHidden is false only on iOS.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "newWindow"),
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createWindow", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] { "url", "barColor", "backButtonTitle", "title", "navBarHidden", "neverBeenOpened" }, new Object[] { "/commons/movie_detail.js", ScriptRuntime.name(cx, scope, "_barColors"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "title", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "e"), "source", cx, scope), "movieTitle", cx, scope), ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "P21"), "isIOS", cx, scope)) ? Boolean.FALSE : Boolean.TRUE, Boolean.TRUE }, new int[] { 0, 0, 0, 0, 0, 0 }, cx, scope), cx, scope),
            cx, scope, "newWindow");

        // The clicked row's movieData is handed to the detail window as a property, not through
        // the URL.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "newWindow"), "movieData", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "e"), "source", cx, scope), "movieData", cx, scope), cx);
        // Platforms other than Android open the window inside the current tab with animation.
        // Android opens it as a standalone window.
        if (!ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "P21"), "isAndroid", cx, scope))) {
          OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentTab", cx, scope), "open", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "newWindow"), ScriptRuntime.newObjectLiteral(new Object[] { "animated" }, new Object[] { Boolean.TRUE }, new int[] { 0 }, cx, scope), cx, scope);
        } else {
          OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "newWindow"), "open", cx, scope);
        }
      }
      return Undefined.instance;
    } finally { ScriptRuntime.exitActivationFunction(cx); }
  }

  /**
   * Scroll-view callback for a show-more request. It appends the new page through the shared
   * handler, then scrolls so the first newly added rows come into view.
   */
  private static Object onShowMoreResponse(commons_P21_Search function, Context cx, Scriptable factoryScope, Scriptable thisObj, Object[] args)
  {
    // The parent scope is the onRowClick activation that created this callback. That is where
    // scrollPosition is resolved.
    Scriptable scope = function.getParentScope();
    if (args.length < 1) {
      args = ScriptRuntime.padArguments(args, 1);
    }
    Object json = args[0];

    OptRuntime.callName(new Object[] { json }, "searchResultsResponseHandler", cx, scope);

    Callable method = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "resultsListView"), "scrollTo", cx, scope);
    // Scrolls to y = height of the first child × scrollPosition, which assumes every row has that
    // height. For example, a row height of 60 and scrollPosition 13 give y = 780.
    OptRuntime.call2(method, ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "resultsListView"), "children", cx, scope), OptRuntime.zeroObj, cx, scope), "height", cx, scope)) * ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "scrollPosition"))), cx, scope);

    return Undefined.instance;
  }

  /**
   * Table-view callback for a show-more request. It removes the clicked show-more row, appends the
   * page and scrolls to the page's first row.
   */
  private static Object onDeleteRowResponse(commons_P21_Search function, Context cx, Scriptable factoryScope, Scriptable thisObj, Object[] args)
  {
    Scriptable scope = function.getParentScope();
    if (args.length < 1) {
      args = ScriptRuntime.padArguments(args, 1);
    }
    Object json = args[0];

    Callable method = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "resultsListView"), "deleteRow", cx, scope);
    // e is the click event held in the creating onRowClick activation. Its index is the show-more
    // row that was tapped.
    OptRuntime.call1(method, ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "e"), "index", cx, scope), cx, scope);

    OptRuntime.callName(new Object[] { json }, "searchResultsResponseHandler", cx, scope);

    method = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "resultsListView"), "scrollToIndex", cx, scope);
    // Scrolls to (currentPage - 1) × 15 + 1. For example, with currentPage 2 the target is index
    // 16. This assumes pages of 15 rows.
    OptRuntime.call1(method, ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(OptRuntime.wrapDouble((ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "currentPage")) - ScriptRuntime.toNumber(OptRuntime.oneObj)) * ScriptRuntime.toNumber(rowScrollStep)), OptRuntime.oneObj, cx), cx, scope);

    return Undefined.instance;
  }

  /**
   * Unpacks the first element of the response array into results, pageCount and totalResultCount,
   * and forwards them with the shared list view to updateTableRows.
   */
  private static Object searchResultsResponseHandler(commons_P21_Search function, Context cx, Scriptable factoryScope, Scriptable thisObj, Object[] args)
  {
    Scriptable scope = function.getParentScope();
    if (args.length < 1) {
      args = ScriptRuntime.padArguments(args, 1);
    }
    Object json = args[0];

    // updateTableRows is looked up through P21.Search at call time rather than by its local name.
    // Whatever function that export currently holds is the one that runs.
    Callable method = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "Search", cx, scope), "updateTableRows", cx, scope);

    OptRuntime.callN(method, ScriptRuntime.lastStoredScriptable(cx), new Object[] { ScriptRuntime.name(cx, scope, "resultsListView"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(json, OptRuntime.zeroObj, cx, scope), "results", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(json, OptRuntime.zeroObj, cx, scope), "pageCount", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(json, OptRuntime.zeroObj, cx, scope), "totalResultCount", cx, scope) }, cx, scope);

    return Undefined.instance;
  }

  /**
   * Turns one page of results into rows. Parameters: tableView, jsonResults, pageCount,
   * totalResults. It records each row in the shared resultRows, updates the header count, and adds
   * a show-more row while currentPage is below pageCount.
   */
  private static Object updateTableRows(commons_P21_Search function, Context cx, Scriptable factoryScope, Scriptable thisObj, Object[] args)
  {
    Scriptable scope = function.getParentScope();
    if (args.length < 4) {
      args = ScriptRuntime.padArguments(args, 4);
    }
    Object tableView = args[0];
    Object jsonResults = args[1];
    Object pageCount = args[2];
    Object totalResults = args[3];
    if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "Log", cx, scope), "isDebugEnabled", cx, scope))) {
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "Log", cx, scope), "debug", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("P21.search.js - UpdateTableRows - Page count: ", pageCount), " - currentPage: "), ScriptRuntime.name(cx, scope, "currentPage"), cx), cx, scope);
    }
    // On page 1 the list is hidden while it is rebuilt, and it is shown again once all rows are in
    // place.
    if (ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "currentPage"), OptRuntime.oneObj)) {
      OptRuntime.callProp0(tableView, "hide", cx, scope);
    }

    // Header text is totalResults + " " + L("search_results_for") + searchOn. No separator is
    // inserted between the localized text and the search term.
    ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "resultsHeader"), "text", ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(totalResults, " "), OptRuntime.callName(new Object[] { "search_results_for" }, "L", cx, scope), cx), ScriptRuntime.name(cx, scope, "searchOn"), cx), cx);

    Object index = OptRuntime.zeroObj;
    // The length is read once before the loop. If jsonResults has no length, the comparison with
    // undefined is false and no rows are created.
    Object len = ScriptRuntime.getObjectProp(jsonResults, "length", cx, scope);
    for (; ScriptRuntime.cmp_LT(index, len); index = OptRuntime.wrapDouble(ScriptRuntime.toNumber(index) + 1.0)) {
      // The row kind depends on useView, so the helper builds views for the scroll view and rows
      // for the table.
      Object row = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "TableViewHelper", cx, scope), "createTableRow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectElem(jsonResults, index, cx, scope), ScriptRuntime.name(cx, scope, "useView"), cx, scope);

      // resultRows accumulates rows across pages. It is emptied only by updateResultsListView when
      // a new search starts.
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "resultRows"), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), row, cx, scope);

      if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "useView"))) {
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(tableView, "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), row, cx, scope);
      }
    }

    // setData replaces the whole table with the accumulated resultRows. Earlier pages are kept in
    // that array so they survive each page load.
    if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "useView"))) {
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(tableView, "setData", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "resultRows"), cx, scope);
    }

    // With currentPage 1 and pageCount 3 a show-more row is added. On page 3 it is not. The
    // show-more row is never pushed to resultRows, so it is absent from the next setData.
    if (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "currentPage"), pageCount)) {
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "showMore"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "TableViewHelper", cx, scope), "createShowMoreRow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "useView"), cx, scope), cx, scope, "showMore");

      if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "useView"))) {
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(tableView, "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "showMore"), cx, scope);
      } else {
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(tableView, "appendRow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "showMore"), cx, scope);
      }
    }

    OptRuntime.callProp0(tableView, "show", cx, scope);

    return Undefined.instance;
  }

  /**
   * Starts a fresh search. It returns early when resources did not reload and the page-1 URL
   * equals the stored searchUrl. Otherwise it relabels the header, resets paging and rows, and
   * requests page 1 with searchResultsResponseHandler as the callback.
   */
  private static Object updateResultsListView(commons_P21_Search function, Context cx, Scriptable factoryScope, Scriptable thisObj, Object[] args)
  {
    Scriptable scope = function.getParentScope();
    if (args.length < 1) {
      args = ScriptRuntime.padArguments(args, 1);
    }
    Object searchFor = args[0];
    Object resourcesReloaded = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "Resources", cx, scope), "reloadResourcesIfNeeded", cx, scope);
    // The page-1 URL comes from getSearchUrl, which reads the shared searchOn at this point.
    Object url = OptRuntime.callName(new Object[] { OptRuntime.oneObj }, "getSearchUrl", cx, scope);

    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "Log", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("searchUrl:  ", ScriptRuntime.name(cx, scope, "searchUrl")), cx, scope);
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "Log", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("url:  ", url), cx, scope);

    // Nothing to reload when the same search is already shown
    if (!ScriptRuntime.toBoolean(resourcesReloaded) && ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "searchUrl"), url)) {
      return Undefined.instance;
    }

    // Platforms other than iOS use headerLabel and headerBackBtn, resolved by name up the scope
    // chain. iOS sets the window's own title and back button title instead.
    if (!ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "P21"), "isIOS", cx, scope))) {
      ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "headerLabel"), "text", OptRuntime.callName(new Object[] { "searchResults" }, "L", cx, scope), cx);
      ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "headerBackBtn"), "title", OptRuntime.callName(new Object[] { "back" }, "L", cx, scope), cx);
    } else {
      ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "title", OptRuntime.callName(new Object[] { "searchResults" }, "L", cx, scope), cx);
      ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "backButtonTitle", OptRuntime.callName(new Object[] { "back" }, "L", cx, scope), cx);
    }
    // The stored URL is the value the early return above compares against on the next call.
    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "searchUrl"), url, cx, scope, "searchUrl");
    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "currentPage"), OptRuntime.oneObj, cx, scope, "currentPage");
    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "searchOn"), searchFor, cx, scope, "searchOn");
    if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "Log", cx, scope), "isDebugEnabled", cx, scope))) {
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "Log", cx, scope), "debug", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "P21.search. js - UpdateResultsListView - Updating search results list", cx, scope);
    }
    // Only the scroll view holds rows as child views, so each one recorded in resultRows is
    // removed before the array is replaced.
    if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "useView"))) {
      Object index = OptRuntime.zeroObj;
      Object len = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "resultRows"), "length", cx, scope);
      for (; ScriptRuntime.cmp_LT(index, len); index = OptRuntime.wrapDouble(ScriptRuntime.toNumber(index) + 1.0)) {
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "resultsListView"), "remove", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "resultRows"), index, cx, scope), cx, scope);
      }
    }
    // A new empty array replaces the old one, so pages from the previous search never mix into the
    // next setData.
    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "resultRows"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "resultRows");
    // The response flows into searchResultsResponseHandler, then updateTableRows, with currentPage
    // already reset to 1.
    OptRuntime.callName(new Object[] { url, ScriptRuntime.name(cx, scope, "searchResultsResponseHandler"), Boolean.TRUE }, "wsgetService", cx, scope);

    return Undefined.instance;
  }

  /**
   * Top-level script instance, used by main. Its id of 0 routes call() to runScript.
   */
  public commons_P21_Search()
  {
    functionId = 0;
  }

  /**
   * Instances for inner functions. Every id gets its scope and prototype set through an init
   * method. Ids outside 2 to 9, including 1, take the factory path.
   */
  public commons_P21_Search(Scriptable scope, Context cx, int id)
  {
    functionId = id;
    switch (id) {
      case 2:
        initGetSearchUrl(cx, scope);
        break;
      case 3:
        initCreateResultsListView(cx, scope);
        break;
      case 4:
        initRowClickListener(cx, scope);
        break;
      case 5:
        initShowMoreResponse(cx, scope);
        break;
      case 6:
        initDeleteRowResponse(cx, scope);
        break;
      case 7:
        initSearchResultsResponseHandler(cx, scope);
        break;
      case 8:
        initUpdateTableRows(cx, scope);
        break;
      case 9:
        initUpdateResultsListView(cx, scope);
        break;
      default:
        initExportsFactory(cx, scope);
        break;
    }
  }

  /**
   * Each init method sets the parent scope and the Function prototype through initScriptFunction.
   * The separate methods differ only in the id that reaches them.
   */
  private final void initExportsFactory(Context cx, Scriptable scope)
  {
    initScriptFunction(cx, scope);
  }

  private final void initGetSearchUrl(Context cx, Scriptable scope)
  {
    initScriptFunction(cx, scope);
  }

  private final void initCreateResultsListView(Context cx, Scriptable scope)
  {
    initScriptFunction(cx, scope);
  }

  private final void initRowClickListener(Context cx, Scriptable scope)
  {
    initScriptFunction(cx, scope);
  }

  private final void initShowMoreResponse(Context cx, Scriptable scope)
  {
    initScriptFunction(cx, scope);
  }

  private final void initDeleteRowResponse(Context cx, Scriptable scope)
  {
    initScriptFunction(cx, scope);
  }

  private final void initSearchResultsResponseHandler(Context cx, Scriptable scope)
  {
    initScriptFunction(cx, scope);
  }

  private final void initUpdateTableRows(Context cx, Scriptable scope)
  {
    initScriptFunction(cx, scope);
  }

  private final void initUpdateResultsListView(Context cx, Scriptable scope)
  {
    initScriptFunction(cx, scope);
  }

  /**
   * Hands the top-level script instance to TiScriptRunner to run.
   */
  public static void main(String[] args)
  {
    TiScriptRunner.main(new commons_P21_Search(), args);
  }

  // Dispatches to the compiled body of the function this instance stands for
  @Override
  public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    Object result;
    // Without a top call in progress, doTopCall sets one up and calls back into this method. The
    // switch below then runs inside it.
    if (!ScriptRuntime.hasTopCall(cx)) {
      result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
    } else {
      switch (functionId) {
        case 1:
          result = buildExports(this, cx, scope, thisObj, args);
          break;
        case 2:
          result = getSearchUrl(this, cx, scope, thisObj, args);
          break;
        case 3:
          result = createResultsListView(this, cx, scope, thisObj, args);
          break;
        case 4:
          result = onRowClick(this, cx, scope, thisObj, args);
          break;
        case 5:
          result = onShowMoreResponse(this, cx, scope, thisObj, args);
          break;
        case 6:
          result = onDeleteRowResponse(this, cx, scope, thisObj, args);
          break;
        case 7:
          result = searchResultsResponseHandler(this, cx, scope, thisObj, args);
          break;
        case 8:
          result = updateTableRows(this, cx, scope, thisObj, args);
          break;
        case 9:
          result = updateResultsListView(this, cx, scope, thisObj, args);
          break;
        // Id 0, the top-level script, runs the module body.
        default:
          result = runScript(this, cx, scope, thisObj, args);
          break;
      }
    }
    return result;
  }

  @Override
  public final Object exec(Context cx, Scriptable scope)
  {
    // A script runs with the scope as its this object and with no arguments.
    return call(cx, scope, scope, null);
  }

  @Override
  public String getEncodedSource()
  {
    String source;
    switch (functionId) {
      case 1:
        source = ""
            .substring(63, 4213);
        break;
      case 2:
        source = ""
            .substring(251, 348);
        break;
      case 3:
        source = ""
            .substring(350, 2250);
        break;
      case 4:
        source = ""
            .substring(1002, 2225);
        break;
      case 5:
        source = ""
            .substring(1417, 1565);
        break;
      case 6:
        source = ""
            .substring(1599, 1760);
        break;
      case 7:
        source = ""
            .substring(2252, 2425);
        break;
      case 8:
        source = ""
            .substring(2427, 3242);
        break;
      case 9:
        source = ""
            .substring(3244, 4074);
        break;
      default:
        source = ""
            .substring(0, 4219);
        break;
    }
    return source;
  }

  /**
   * Ids 2, 3, 7, 8 and 9 are declared in the factory scope under these names, and other bodies
   * call them by name. Renaming one breaks those lookups. Ids 1, 4, 5, 6 and 0 are anonymous.
   */
  @Override
  public String getFunctionName()
  {
    String name;
    switch (functionId) {
      case 1:
        name = "";
        break;
      case 2:
        name = "getSearchUrl";
        break;
      case 3:
        name = "createResultsListView";
        break;
      case 4:
        name = "";
        break;
      case 5:
        name = "";
        break;
      case 6:
        name = "";
        break;
      case 7:
        name = "searchResultsResponseHandler";
        break;
      case 8:
        name = "updateTableRows";
        break;
      case 9:
        name = "updateResultsListView";
        break;
      default:
        name = "";
        break;
    }
    return name;
  }

  /**
   * 0 is Rhino's default language version.
   */
  @Override
  public int getLanguageVersion()
  {
    return 0;
  }

  /**
   * Must equal the number of names getParamOrVarName gives for each id. For example, id 4 has e,
   * url, scrollPosition and newWindow, which makes 4. These slots are why bind keeps url and
   * scrollPosition local to each click.
   */
  @Override
  public int getParamAndVarCount()
  {
    int count;
    switch (functionId) {
      case 1:
        count = 14;
        break;
      case 2:
        count = 1;
        break;
      case 3:
        count = 1;
        break;
      case 4:
        count = 4;
        break;
      case 5:
        count = 1;
        break;
      case 6:
        count = 1;
        break;
      case 7:
        count = 1;
        break;
      case 8:
        count = 7;
        break;
      case 9:
        count = 5;
        break;
      default:
        count = 0;
        break;
    }
    return count;
  }

  /**
   * The first N names from getParamOrVarName are parameters. For example, id 8 takes tableView,
   * jsonResults, pageCount and totalResults. The remaining names are local variables.
   */
  @Override
  public int getParamCount()
  {
    int count;
    switch (functionId) {
      case 1:
        count = 0;
        break;
      case 2:
        count = 1;
        break;
      case 3:
        count = 1;
        break;
      case 4:
        count = 1;
        break;
      case 5:
        count = 1;
        break;
      case 6:
        count = 1;
        break;
      case 7:
        count = 1;
        break;
      case 8:
        count = 4;
        break;
      case 9:
        count = 1;
        break;
      default:
        count = 0;
        break;
    }
    return count;
  }

  /**
   * No parameter or variable of any body is declared const.
   */
  @Override
  public boolean getParamOrVarConst(int index)
  {
    switch (functionId) {
      case 1:
        switch (index) {
          default:
            return false;
        }
      case 4:
        switch (index) {
          default:
            return false;
        }
      case 8:
        switch (index) {
          default:
            return false;
        }
      case 9:
        switch (index) {
          default:
            return false;
        }
      default:
        break;
    }
    return false;
  }

  /**
   * Index 0 of each id is the default branch of its nested switch (win, e, tableView, searchFor).
   * Id 1's names are the shared module state and the declared inner functions.
   */
  @Override
  public String getParamOrVarName(int index)
  {
    String name;
    switch (functionId) {
      case 1:
        switch (index) {
          case 1:
            name = "currentPage";
            break;
          case 2:
            name = "resultsListView";
            break;
          case 3:
            name = "resultsHeader";
            break;
          case 4:
            name = "resultRows";
            break;
          case 5:
            name = "searchUrl";
            break;
          case 6:
            name = "useView";
            break;
          case 7:
            name = "showMore";
            break;
          case 8:
            name = "searchOn";
            break;
          case 9:
            name = "getSearchUrl";
            break;
          case 10:
            name = "createResultsListView";
            break;
          case 11:
            name = "searchResultsResponseHandler";
            break;
          case 12:
            name = "updateTableRows";
            break;
          case 13:
            name = "updateResultsListView";
            break;
          default:
            name = "win";
            break;
        }
        break;
      case 2:
        name = "currentPage";
        break;
      case 3:
        name = "searchFor";
        break;
      case 4:
        switch (index) {
          case 1:
            name = "url";
            break;
          case 2:
            name = "scrollPosition";
            break;
          case 3:
            name = "newWindow";
            break;
          default:
            name = "e";
            break;
        }
        break;
      case 5:
        name = "json";
        break;
      case 6:
        name = "json";
        break;
      case 7:
        name = "json";
        break;
      case 8:
        switch (index) {
          case 1:
            name = "jsonResults";
            break;
          case 2:
            name = "pageCount";
            break;
          case 3:
            name = "totalResults";
            break;
          case 4:
            name = "i";
            break;
          case 5:
            name = "len";
            break;
          case 6:
            name = "row";
            break;
          default:
            name = "tableView";
            break;
        }
        break;
      case 9:
        switch (index) {
          case 1:
            name = "resourcesReloaded";
            break;
          case 2:
            name = "url";
            break;
          case 3:
            name = "i";
            break;
          case 4:
            name = "len";
            break;
          default:
            name = "searchFor";
            break;
        }
        break;
      // The top-level script has no parameters or variables of its own.
      default:
        name = null;
        break;
    }
    return name;
  }
}

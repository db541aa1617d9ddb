package br.com.belvenor.meudevocional;

/**
 * Shows the privacy policy page from assets, in the same screen as the courses page.
 */
public class HtmlActivityPolitica extends CursosActivityHTML {

	public HtmlActivityPolitica() {
		pagina = "politica.html";
	}

}

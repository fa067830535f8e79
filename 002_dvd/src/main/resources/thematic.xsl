<?xml version="1.0" encoding="UTF-8"?>
<!-- The thematic browser: a column of categories and articles per level, filled by the scripts
     that the program runs in the page (responseCategoryList, responseArticleList, buildCrumbs,
     highLight2, highLight3, reinitColumns). A click asks /wrui for the next level and /thematic2 for
     an article; the page asks for the root categories when it loads. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" encoding="UTF-8" indent="no"/>

	<xsl:template match="/">
		<html>
			<head>
				<meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/>
				<title>Thèmes</title>
				<link rel="stylesheet" type="text/css" href="/docroot/css/zensanex.css"/>
				<script type="text/javascript"><![CDATA[
function request(url) { var r = new XMLHttpRequest(); r.open('GET', url, true); r.send(); }
function wrui(categoryId, parentCategoryId, index) {
	request('/wrui/thematicRequest?categoryId=' + categoryId + '&parentCategoryId=' + parentCategoryId + '&index=' + index);
	return false;
}
function fill(ulId, list, link) {
	var ul = document.getElementById(ulId);
	if (!ul) return;
	ul.innerHTML = '';
	for (var i = 0; i < list.length; i++) {
		var li = document.createElement('li'), a = document.createElement('a');
		a.appendChild(document.createTextNode(list[i].name));
		link(a, list[i], i);
		li.id = ulId + '-' + list[i].id;
		li.appendChild(a);
		ul.appendChild(li);
	}
}
function reinitColumns(level) {
	for (var i = level; i <= 4; i++) { fill('div' + i + 'categoryUl', [], null); fill('div' + i + 'articleUl', [], null); }
}
function responseCategoryList(ulId, list, level) {
	fill(ulId, list, function (a, c, index) {
		a.href = '#';
		a.onclick = function () { reinitColumns(level + 1); return wrui(c.id, c.parentCategoryId, index); };
	});
}
function responseArticleList(ulId, list, categoryId, level) {
	fill(ulId, list, function (a, article) {
		a.href = '/thematic2/nochangeControlPanel?categoryId=' + categoryId + '&nref=' + article.id;
	});
}
function buildCrumbs(list) {
	var crumbs = document.getElementById('crumbs');
	crumbs.innerHTML = '';
	for (var i = 0; i < list.length; i++) {
		var a = document.createElement('a'), c = list[i];
		a.href = '#';
		a.onclick = (function (c) { return function () { return wrui(c.categoryId, c.parentCategoryId, -99); }; })(c);
		a.appendChild(document.createTextNode(c.name));
		crumbs.appendChild(a);
		crumbs.appendChild(document.createTextNode(' > '));
	}
}
function highLight(ul, li) {
	if (!ul) return;
	for (var i = 0; i < ul.childNodes.length; i++) ul.childNodes[i].className = ul.childNodes[i] == li ? 'selected' : '';
}
function highLight2(ulId, index, level) { var ul = document.getElementById(ulId); highLight(ul, ul ? ul.childNodes[index] : null); }
function highLight3(ulId, categoryId, level) { highLight(document.getElementById(ulId), document.getElementById(ulId + '-' + categoryId)); }
]]></script>
			</head>
			<body class="thematic" onload="wrui(0, -1, -1)">
				<div id="crumbs"></div>
				<table><tr>
					<xsl:call-template name="column"><xsl:with-param name="level" select="-1"/></xsl:call-template>
				</tr></table>
			</body>
		</html>
	</xsl:template>

	<xsl:template name="column">
		<xsl:param name="level"/>
		<td class="column" valign="top">
			<ul class="thematic-category" id="div{$level}categoryUl"></ul>
			<ul class="thematic-article" id="div{$level}articleUl"></ul>
		</td>
		<xsl:if test="$level &lt; 4">
			<xsl:call-template name="column"><xsl:with-param name="level" select="$level + 1"/></xsl:call-template>
		</xsl:if>
	</xsl:template>
</xsl:stylesheet>

<?xml version="1.0" encoding="UTF-8"?>
<!-- One year of the almanac: the year's title, then its events. Other markup is copied. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" encoding="UTF-8" indent="no"/>

	<xsl:template match="/">
		<html>
			<head>
				<meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/>
				<title><xsl:value-of select="//year/@title"/></title>
				<link rel="stylesheet" type="text/css" href="/docroot/css/zensanex.css"/>
			</head>
			<body class="almanac">
				<xsl:apply-templates select="//body/node()"/>
			</body>
		</html>
	</xsl:template>

	<xsl:template match="year">
		<h1><xsl:value-of select="@title"/></h1>
		<ul><xsl:apply-templates/></ul>
	</xsl:template>

	<xsl:template match="event">
		<li><xsl:apply-templates/></li>
	</xsl:template>

	<xsl:template match="*">
		<xsl:copy><xsl:copy-of select="@*"/><xsl:apply-templates/></xsl:copy>
	</xsl:template>
</xsl:stylesheet>
